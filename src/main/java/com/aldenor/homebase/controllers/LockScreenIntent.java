package com.aldenor.homebase.controllers;

import android.content.Intent;

/** Reads the extras of an intent that opens the lock screen. */
public class LockScreenIntent {
	/** Extra: close the lock screen, a call is in progress. */
	public static final String CLOSE_REQUEST = "closeRequest";

	/** Extra: opened because the screen went off. */
	public static final String FROM_LOCK_SCREEN = "fromLockScreen";

	private final Intent intent;

	public LockScreenIntent(Intent intent) {
		this.intent = intent;
	}

	public boolean isCloseRequest() {
		return intent.getBooleanExtra(CLOSE_REQUEST, false);
	}

	public boolean isFromLockScreen() {
		return intent.getBooleanExtra(FROM_LOCK_SCREEN, false);
	}
}
