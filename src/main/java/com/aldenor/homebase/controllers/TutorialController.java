/*
 * Runs the first-run category picker. onCreate loads the saved mask into a CategorySet, records it
 * as initialMask, and shares that same set with the TutorialPresenter, so clicks toggle entries in
 * place. The controller posts itself to the layout so that run goes after the layout pass and
 * ContentLoader.load gets a measured size. On completion the mask is saved, content is requested
 * again only if the selection differs from initialMask, and the activity closes without a
 * transition.
 */
package com.aldenor.homebase.controllers;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.aldenor.homebase.HomeBaseController;
import com.aldenor.homebase.content.CategorySet;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.ui.tutorial.TutorialCallbacks;
import com.aldenor.homebase.ui.tutorial.TutorialLayout;
import com.aldenor.homebase.ui.tutorial.TutorialPresenter;
import com.aldenor.homebase.ui.util.ViewUtils;

/**
 * The Class TutorialController is responsible for selecting initial categories.
 */
public class TutorialController extends BaseController implements TutorialCallbacks, Runnable {

	/** The tutorial layout which runs the show. */
	private TutorialLayout tutorialLayout;

	/** The selected categories. */
    private CategorySet selectedCategories;

    /** The category selection at the time this controller started. */
    private int initialMask;

	// Event handlers.

	@Override
	public void onSetupRequested() {
		HomeBaseController.startSetup(getActivity());
	}

	@Override
	public void onCategoryClicked(int index) {
		selectedCategories.get(index).toggle();
	}

	@Override
	public void onCompleted() {
		Prefs.putInt(getActivity(), "selectedCategories", selectedCategories.getMask());
		// hasChanged compares the current selection with the mask captured in onCreate, so
		// toggling a category twice does not trigger a reload.
		if (selectedCategories.hasChanged(initialMask)) {
			// The selection changed, so request content again.
			run();
		}
		getActivity().finish();
		HomeBaseController.onTutorialCompleted(getActivity());
		// This comes after finish and turns off the exit animation.
		getActivity().overridePendingTransition(0, 0);
	}

	// Lifecycle methods.

	@Override
	public View getContentRoot() {
		return tutorialLayout;
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		selectedCategories = new CategorySet(Prefs.getInt(activity, "selectedCategories"));
		initialMask = selectedCategories.getMask();
		tutorialLayout = new TutorialLayout(activity, new TutorialPresenter(activity, selectedCategories), this);
		activity.setContentView(tutorialLayout);
		// Posting defers run until after layout, so the measured width and height are no longer
		// zero.
		tutorialLayout.post(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pending post is removed so run cannot fire after tutorialLayout is set to null.
		tutorialLayout.removeCallbacks(this);
		ViewUtils.cleanUp(tutorialLayout);
		tutorialLayout = null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			HomeBaseController.onTutorialFocused(getActivity());
		}
	}

	// Requests content for the selected categories.

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		ContentLoader.load(getActivity(), selectedCategories.getSelected(), tutorialLayout.getMeasuredWidth(), tutorialLayout.getMeasuredHeight());
	}
}
