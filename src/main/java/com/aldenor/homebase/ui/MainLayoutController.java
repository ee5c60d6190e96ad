package com.aldenor.homebase.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldenor.homebase.MainCallbacks;
import com.aldenor.homebase.MainPresenter;
import com.aldenor.homebase.config.app.AppState;
import com.aldenor.homebase.content.CategorySet;
import com.aldenor.homebase.content.SetupChecker;
import com.aldenor.homebase.ui.util.ViewUtils;
import com.aldenor.homebase.url.ServiceUrls;

import org.json.JSONArray;

import java.io.File;

/** The lock screen: the stories, a toggle per category and the controls, over the downloaded background. */
public class MainLayoutController {
	private final MainPresenter presenter;

	private final MainCallbacks callbacks;

	private final CategorySet categories;

	private final LinearLayout root;

	private final LinearLayout stories;

	private final LinearLayout toggles;

	private final Button enableButton;

	public MainLayoutController(Activity activity, MainPresenter presenter, MainCallbacks callbacks,
			CategorySet categories, AppState appState) {
		this.presenter = presenter;
		this.callbacks = callbacks;
		this.categories = categories;
		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackground(Drawable.createFromPath(new File(SetupChecker.getDirectory(activity), "background.png").getPath()));
		stories = new LinearLayout(activity);
		stories.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(stories);
		root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		toggles = new LinearLayout(activity);
		String[] names = appState.getCategories();
		for (int i = 0; i < names.length; i++) {
			final CategorySet.Category category = categories.get(i);
			CheckBox toggle = new CheckBox(activity);
			toggle.setText(names[i]);
			toggle.setTextColor(Color.WHITE);
			toggle.setOnClickListener(view -> {
				category.toggle();
				callbacks.onCategoriesSelected(categories);
			});
			toggles.addView(toggle);
		}
		root.addView(toggles);
		LinearLayout controls = new LinearLayout(activity);
		enableButton = addButton(controls, "Disable", view -> {
			if (presenter.isEnabled()) {
				callbacks.onDisableClicked();
			} else {
				callbacks.onEnableClicked();
			}
		});
		addButton(controls, "Camera", view -> callbacks.finishWithCamera(true));
		addButton(controls, "Unlock", view -> callbacks.finishWithCamera(false));
		addButton(controls, "Feedback", view -> callbacks.sendFeedback());
		addButton(controls, "Privacy", view -> callbacks.openUrl(ServiceUrls.getPrivacyUrl()));
		root.addView(controls);
	}

	private static Button addButton(LinearLayout parent, String text, View.OnClickListener listener) {
		Button button = new Button(parent.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		parent.addView(button);
		return button;
	}

	public View getView() {
		return root;
	}

	/** Fills the stories. */
	public void attach(Activity activity) {
		reset(activity);
	}

	public void detach(Activity activity) {
		ViewUtils.cleanUp(root);
	}

	/** Shows the stored stories, the selected categories and the enabled state again. */
	public void reset(Activity activity) {
		stories.removeAllViews();
		JSONArray items = presenter.getStories();
		for (int i = 0; i < items.length(); i++) {
			final String link = items.optJSONObject(i).optString("link");
			TextView story = new TextView(activity);
			story.setText(items.optJSONObject(i).optString("title"));
			story.setTextColor(Color.WHITE);
			story.setTextSize(20);
			story.setPadding(24, 24, 24, 24);
			story.setOnClickListener(view -> callbacks.openUrl(link));
			stories.addView(story);
		}
		for (int i = 0; i < toggles.getChildCount(); i++) {
			((CheckBox) toggles.getChildAt(i)).setChecked(categories.get(i).isSelected());
		}
		enableButton.setText(presenter.isEnabled() ? "Disable" : "Enable");
	}
}
