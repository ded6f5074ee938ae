/*
 * Receives the set-clock broadcast that ClockConfirmListener sends and has the activity submit its
 * alarm clock setting.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// A set-clock broadcast stores and shows the alarm clock.
class ClockSetReceiver extends BroadcastReceiver {
	final ClockActivity activity;

	ClockSetReceiver(ClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.submitSetting();
	}
}
