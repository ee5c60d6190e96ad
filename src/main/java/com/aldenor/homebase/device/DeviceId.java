package com.aldenor.homebase.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceId {
	/**
	 * Once set, this stays true for the process lifetime, so later calls skip the lookup and
	 * return the stored UUID.
	 */
	private static boolean advertisingIdUnavailable;

	public static String getAdvertisingId(Context context) {
		return getAdvertisingOrRandomId(context);
	}

	// Returns the advertising id, "0" when the user limits ad tracking,
	// or a stored random UUID when the advertising id is unavailable.
	private static String getAdvertisingOrRandomId(Context context) {
		if (!advertisingIdUnavailable) {
			try {
				// Reflection lets this class load without Play Services; if it is absent, the
				// exception sets the flag.
				Class clientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");

				Object advertisingInfo = clientClass.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);

				Method getId = advertisingInfo.getClass().getMethod("getId");
				Method isLimitEnabled = advertisingInfo.getClass().getMethod("isLimitAdTrackingEnabled");

				// When the user limits tracking, control falls through with the flag still false,
				// so "0" is returned.
				if (!(Boolean) isLimitEnabled.invoke(advertisingInfo)) {
					return (String) getId.invoke(advertisingInfo);
				}
			} catch (Exception ex) {
				advertisingIdUnavailable = true;
				Log.v("HomeBaseSDK", ex.getClass().getSimpleName() + " while getting adv.id");
			}
		}

		if (advertisingIdUnavailable)
			return getOrCreateRandomUuid(context);
		else
			return "0";
	}

	private static String getOrCreateRandomUuid(Context context) {
		SharedPreferences settings = context.getSharedPreferences(DeviceId.class.getName(), Context.MODE_PRIVATE);
		// The UUID is created once and reused across launches.
		if (!settings.contains("randomUUID")) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("randomUUID", UUID.randomUUID().toString());
			editor.commit();
		}

		return settings.getString("randomUUID", "0");
	}
}
