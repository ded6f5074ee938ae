/*
 * Negative button of the alarm dialog; it only dismisses the dialog, so the alarm slots and the
 * clock mode stay as they were.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

// Closes the alarm dialog without a change.
class ClockCancelListener implements DialogInterface.OnClickListener {
	final ClockActivity activity;

	ClockCancelListener(ClockActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
