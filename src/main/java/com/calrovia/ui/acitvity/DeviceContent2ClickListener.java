/*
 * Starts AboutDeviceActivity from the about screen with the int extra deviceType set to 1. Its two
 * sibling listeners differ only in that value.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

// Opens the about page of device type 1.
class DeviceContent2ClickListener implements View.OnClickListener {
	final AboutListsenseActivity activity;

	DeviceContent2ClickListener(AboutListsenseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, AboutDeviceActivity.class);
		intent.putExtra("deviceType", 1);
		activity.startActivity(intent);
	}
}
