package com.aldenor.homebase.device;

import android.content.Context;
import android.os.PowerManager;

/** Tells whether the device is in use. */
public class DeviceState {
	/** True while the screen is on. */
	public static boolean isActive(Context context) {
		return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
	}
}
