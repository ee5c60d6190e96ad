package com.aldenor.homebase.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** Finds the user's country. */
public class CountryCode {
	/** The SIM's country, else the network's, else the locale's. */
	public static String getCountryCode(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String code = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
		if (code == null || code.isEmpty()) {
			code = telephonyManager == null ? null : telephonyManager.getNetworkCountryIso();
		}
		return code == null || code.isEmpty() ? Locale.getDefault().getCountry() : code;
	}
}
