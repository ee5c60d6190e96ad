package com.aldenor.homebase.ui.eula;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Gives the EULA screen its backdrop and texts. */
public interface EulaCallbacks {
	Drawable createBackground();

	void setupTexts(TextView header, TextView eulaTextView, TextView agreeButton, TextView disagreeButton);
}
