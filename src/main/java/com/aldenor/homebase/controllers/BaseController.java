package com.aldenor.homebase.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldenor.shell.IActivityController;

/** The base of the controllers that run a shell activity; keeps the activity, even after onDestroy. */
public abstract class BaseController implements IActivityController {

	/** The activity this controller runs. */
	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	/** The root of the screen's views. */
	public abstract View getContentRoot();

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
