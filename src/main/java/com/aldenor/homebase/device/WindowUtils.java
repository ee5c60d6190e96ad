package com.aldenor.homebase.device;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** Decides how the lock screen is shown. */
public class WindowUtils {
	/** True when the lock screen is a system overlay: below Android O with SYSTEM_ALERT_WINDOW granted. */
	public static boolean useOverlay(Activity activity) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && activity.checkCallingOrSelfPermission(
				Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;
	}
}
