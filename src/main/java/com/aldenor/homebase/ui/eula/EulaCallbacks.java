package com.aldenor.homebase.ui.eula;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Gives the EULA screen its backdrop and texts. */
public interface EulaCallbacks {
	Drawable createBlurredIcon();

	void setupTexts(TextView settingsHeader, TextView eulaTextView, TextView agreeButton, TextView noAgreeButton);
}
