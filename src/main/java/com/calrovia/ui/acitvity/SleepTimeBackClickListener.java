/*
 * Forwards the sleep time screen's back button to the activity's onBackPressed, so it takes the
 * same path as the system back key.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

// Back on the sleep time screen, which saves.
class SleepTimeBackClickListener implements View.OnClickListener {
	final SetSleepTimeActivity activity;

	SleepTimeBackClickListener(SetSleepTimeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
