/*
 * Returns a boolean from the default SharedPreferences of the given context, or defValue when the
 * key is absent.
 */
package com.calrovia.util;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads the app's default preferences. */
public class PreferenceUtil {

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}
}
