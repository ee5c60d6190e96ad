package com.aldenor.homebase.controllers;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Xml;

import com.aldenor.homebase.config.app.AppState;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.url.Http;
import com.aldenor.homebase.url.ServiceUrls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/** Loads the stories of the selected categories and stores them. */
public class ContentLoader {
	/** Preference key of the stored stories, a JSON array of {title, link}. */
	public static final String STORIES = "stories";

	private static final String STORIES_TIME = "storiesTime";

	/** Loads the stories of the given categories off the main thread, stores them and broadcasts RssServiceStatusIntent. */
	public static void load(Context context, final int[] categoryIds, int width, int height) {
		final Context appContext = context.getApplicationContext();
		new Thread(() -> {
			try {
				String url = ServiceUrls.getCategoryUrl(appContext, AppState.load(appContext).getEndpoint(), categoryIds);
				Prefs.putString(appContext, STORIES, parse(Http.get(url)).toString());
				Prefs.putString(appContext, STORIES_TIME, Long.toString(System.currentTimeMillis()));
				appContext.sendBroadcast(new RssServiceStatusIntent());
			} catch (Exception e) {
				Log.w("HomeBaseSDK", "content load failed", e);
			}
		}).start();
	}

	/** Loads when nothing is stored or what is stored is over an hour old. */
	public static void refresh(Context context, int[] categoryIds) {
		String time = Prefs.getString(context, STORIES_TIME, null);
		if (time == null || System.currentTimeMillis() - Long.parseLong(time) > DateUtils.HOUR_IN_MILLIS) {
			load(context, categoryIds, 0, 0);
		}
	}

	/** The RSS items as a JSON array of {title, link}. */
	private static JSONArray parse(byte[] rss) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new ByteArrayInputStream(rss), null);
		JSONArray items = new JSONArray();
		JSONObject item = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			String name = parser.getName();
			if (event == XmlPullParser.START_TAG && "item".equals(name)) {
				item = new JSONObject();
			} else if (event == XmlPullParser.START_TAG && item != null && ("title".equals(name) || "link".equals(name))) {
				item.put(name, parser.nextText());
			} else if (event == XmlPullParser.END_TAG && "item".equals(name)) {
				items.put(item);
				item = null;
			}
		}
		return items;
	}
}
