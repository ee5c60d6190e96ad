package com.aldenor.homebase.app;

import android.content.Context;

import com.aldenor.homebase.device.Metadata;

/** Keeps the host application's name and version for events. */
public class Registration {
	private static String appName;

	private static String appVersion;

	public static void setAppInfo(String name, String version) {
		appName = name;
		appVersion = version;
	}

	public static String getAppName() {
		return appName;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	/** The app id from the manifest meta-data APP_ID. */
	public static int getAppId(Context context) {
		return Integer.parseInt(Metadata.getValue(context, "APP_ID"));
	}
}
