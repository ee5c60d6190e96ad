package com.aldenor.homebase.config.app;

import android.content.Context;
import android.util.Log;

import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.url.Http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The configuration the server gives: the content endpoint and the category names. */
public class AppState {
	private final JSONObject configuration;

	private AppState(JSONObject configuration) {
		this.configuration = configuration;
	}

	/** The stored configuration; empty before the first fetch. */
	public static AppState load(Context context) {
		try {
			return new AppState(new JSONObject(Prefs.getString(context, "configuration", "{}")));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** GETs the configuration and stores it; on failure, sets the error flag. */
	public static void fetch(Context context, String url) {
		try {
			String json = new String(Http.get(url), StandardCharsets.UTF_8);
			new JSONObject(json);
			Prefs.putString(context, "configuration", json);
			Prefs.putInt(context, "configurationError", 0);
		} catch (IOException | JSONException e) {
			Log.w("HomeBaseSDK", "configuration fetch failed", e);
			Prefs.putInt(context, "configurationError", 1);
		}
	}

	/** True when the last fetch failed. */
	public static boolean hasError(Context context) {
		return Prefs.getInt(context, "configurationError") != 0;
	}

	public String getEndpoint() {
		return configuration.optString("endpoint", null);
	}

	/** The category names; the index of each is its id. */
	public String[] getCategories() {
		JSONArray names = configuration.optJSONArray("categories");
		String[] categories = new String[names == null ? 0 : names.length()];
		for (int i = 0; i < categories.length; i++) {
			categories[i] = names.optString(i);
		}
		return categories;
	}
}
