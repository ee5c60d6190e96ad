package com.aldenor.homebase.ui.tutorial;

/** What the tutorial's controls ask for. */
public interface TutorialCallbacks {
	void onSetupRequested();

	void onCategoryClicked(int index);

	void onCompleted();
}
