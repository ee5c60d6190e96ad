package com.aldenor.homebase.ui.tutorial;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/** The tutorial: one toggle per category and Done, or "Set up" when no categories are configured. */
public class TutorialLayout extends LinearLayout {
	public TutorialLayout(Activity activity, TutorialPresenter presenter, final TutorialCallbacks callbacks) {
		super(activity);
		setOrientation(VERTICAL);
		String[] categories = presenter.getCategories();
		for (int i = 0; i < categories.length; i++) {
			final int index = i;
			CheckBox toggle = new CheckBox(activity);
			toggle.setText(categories[i]);
			toggle.setChecked(presenter.isSelected(i));
			toggle.setOnClickListener(view -> callbacks.onCategoryClicked(index));
			addView(toggle);
		}
		if (categories.length == 0) {
			Button setup = new Button(activity);
			setup.setText("Set up");
			setup.setOnClickListener(view -> callbacks.onSetupRequested());
			addView(setup);
		}
		Button done = new Button(activity);
		done.setText("Done");
		done.setOnClickListener(view -> callbacks.onCompleted());
		addView(done);
	}
}
