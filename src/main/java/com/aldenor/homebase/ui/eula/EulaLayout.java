package com.aldenor.homebase.ui.eula;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The EULA screen: a header, the text, and the agree and disagree buttons over the backdrop. */
public class EulaLayout extends LinearLayout {
	public EulaLayout(Activity activity, EulaCallbacks callbacks, final EulaListener listener) {
		super(activity);
		setOrientation(VERTICAL);
		setBackground(callbacks.createBackground());
		TextView header = new TextView(activity);
		TextView text = new TextView(activity);
		Button agree = new Button(activity);
		Button disagree = new Button(activity);
		header.setTextSize(22);
		addView(header);
		addView(text);
		addView(agree);
		addView(disagree);
		callbacks.setupTexts(header, text, agree, disagree);
		agree.setOnClickListener(view -> listener.onAnswered(true));
		disagree.setOnClickListener(view -> listener.onAnswered(false));
	}
}
