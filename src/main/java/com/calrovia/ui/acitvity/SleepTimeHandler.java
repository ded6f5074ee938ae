/*
 * A Handler tied to the main looper whichever thread creates it. Any message it receives, whatever
 * its what value, switches both of the activity's time pickers to 24-hour view on the main thread.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Puts both sleep time pickers in 24-hour view.
class SleepTimeHandler extends Handler {
	final SetSleepTimeActivity activity;

	SleepTimeHandler(SetSleepTimeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.mySleepStartClock.setIs24HourView(true);
		activity.mySleepEndClock.setIs24HourView(true);
	}
}
