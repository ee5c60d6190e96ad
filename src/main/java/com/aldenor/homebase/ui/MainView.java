package com.aldenor.homebase.ui;

import android.content.Context;

/** The lock screen as its presenter sees it. */
public interface MainView {
	Context getContext();
}
