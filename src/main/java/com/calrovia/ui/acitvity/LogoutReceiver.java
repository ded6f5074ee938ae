/*
 * Closes the settings activity when a log-out broadcast arrives.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// A log-out broadcast closes the settings, so the user lands on the main screen's sign-up buttons.
class LogoutReceiver extends BroadcastReceiver {
	final SettingActivity activity;

	LogoutReceiver(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
