package com.aldenor.homebase;

import com.aldenor.homebase.content.CategorySet;

/** What the lock screen's controls ask for. */
public interface MainCallbacks {
	void onCategoriesSelected(CategorySet selectedFeatures);

	void openUrl(String url);

	void finishWithCamera(boolean open);

	void onDisableClicked();

	void onEnableClicked();

	void sendFeedback();
}
