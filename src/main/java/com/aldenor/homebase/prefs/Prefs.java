package com.aldenor.homebase.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** HomeBase's settings, in one preferences file. */
public class Prefs {
	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences("HomeBase", Context.MODE_PRIVATE);
	}

	public static void putInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).apply();
	}

	/** The stored value, 0 when unset. */
	public static int getInt(Context context, String key) {
		return get(context).getInt(key, 0);
	}

	public static void putString(Context context, String key, String value) {
		get(context).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key, String fallback) {
		return get(context).getString(key, fallback);
	}
}
