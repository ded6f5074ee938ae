/*
 * Starts AboutDeviceActivity from the about screen with the int extra deviceType set to 0. Its two
 * sibling listeners differ only in that value.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

// Opens the about page of device type 0.
class DeviceContent1ClickListener implements View.OnClickListener {
	final AboutListsenseActivity activity;

	DeviceContent1ClickListener(AboutListsenseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, AboutDeviceActivity.class);
		intent.putExtra("deviceType", 0);
		activity.startActivity(intent);
	}
}
