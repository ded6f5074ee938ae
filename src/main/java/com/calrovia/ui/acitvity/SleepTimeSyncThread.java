/*
 * Runs off the main thread only to send an empty message 0 to the activity's handler. The handler
 * then changes the pickers on the main thread, and this thread ends right after.
 */
package com.calrovia.ui.acitvity;

// Asks the sleep time screen's handler for the 24-hour pickers.
class SleepTimeSyncThread extends Thread {
	final SetSleepTimeActivity activity;

	SleepTimeSyncThread(SetSleepTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
