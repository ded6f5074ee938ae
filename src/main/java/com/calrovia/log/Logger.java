/*
 * Writes debug lines under one fixed tag, with the level number put before the message.
 */
package com.calrovia.log;

import android.util.Log;

/** Debug log of the app. */
public class Logger {
	private static final String TAG = "VitalPlus";

	public static void d(int level, String message) {
		Log.d(TAG, level + " " + message);
	}
}
