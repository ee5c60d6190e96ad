package com.aldenor.homebase.ui.eula;

/** Hears the user's answer to the EULA. */
public interface EulaListener {
	void onAnswered(boolean acceptedEula);
}
