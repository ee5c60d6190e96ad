package com.aldenor.homebase.ui.tutorial;

import android.app.Activity;

import com.aldenor.homebase.config.app.AppState;
import com.aldenor.homebase.content.CategorySet;

/** Gives the tutorial the configured category names and which are selected. */
public class TutorialPresenter {
	private final String[] categories;

	private final CategorySet selected;

	public TutorialPresenter(Activity activity, CategorySet selected) {
		this.categories = AppState.load(activity).getCategories();
		this.selected = selected;
	}

	public String[] getCategories() {
		return categories;
	}

	public boolean isSelected(int index) {
		return selected.get(index).isSelected();
	}
}
