/*
 * Looks up int settings in the default SharedPreferences under the decimal string of their number,
 * so setting 16 is stored under "16". The static context must be set before any lookup.
 */
package com.google.payment;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the SDK's int settings from the app's SharedPreferences, keyed by their number.
 */
public final class PrefsHelper {
	public static Context context;

	/**
	 * Returns 0 when the setting is unset. Setting 16 is the project id.
	 */
	public static int getSettingValue(int key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				String.valueOf(key), 0);
	}
}
