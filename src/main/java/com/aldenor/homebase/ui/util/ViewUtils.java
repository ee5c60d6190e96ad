package com.aldenor.homebase.ui.util;

import android.view.View;
import android.view.ViewGroup;

/** Helpers for views. */
public class ViewUtils {
	/** Drops the listeners and children of a view tree being destroyed. */
	public static void cleanUp(View view) {
		view.setOnClickListener(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				cleanUp(group.getChildAt(i));
			}
			group.removeAllViews();
		}
	}
}
