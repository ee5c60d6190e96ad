package com.aldenor.homebase;

import com.aldenor.homebase.controllers.ContentLoader;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.MainView;

import org.json.JSONArray;
import org.json.JSONException;

/** Gives the lock screen the stored stories and the enabled state. */
public class MainPresenter {
	private final MainView view;

	public MainPresenter(MainView view) {
		this.view = view;
	}

	/** The stored stories, each a JSON object with title and link. */
	public JSONArray getStories() {
		try {
			return new JSONArray(Prefs.getString(view.getContext(), ContentLoader.STORIES, "[]"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True while the lock screen is enabled and ready. */
	public boolean isEnabled() {
		return HomeBaseController.getState(view.getContext()) == ServiceState.Ready;
	}
}
