/*
 * Click handler that opens ClockActivity from the owner fragment after three checks in order:
 * Bluetooth LE support, Bluetooth switched on, then a device of type "04" in the owner's device
 * list. The first check that fails shows its message and stops.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.ble.BleManager;
import com.calrovia.dp.bean.Device;

import java.util.List;

class ClockClickListener implements View.OnClickListener {
	final MainScreenFragment owner;

	ClockClickListener(MainScreenFragment main) {
		owner = main;
	}

	@Override
	public void onClick(View v) {
		BleManager bleManager = BleManager.getInstance();
		if (!bleManager.isBleSupported()) {
			this.owner.showMessage(R.string.no_ble);
			return;
		}
		if (!bleManager.isBluetoothEnabled()) {
			this.owner.showMessage(R.string.bluetooth_off);
			return;
		}
		// A null list behaves like a list with no "04" device and falls through to the
		// no-sleep-device message.
		List<Device> deviceList = this.owner.dataManager.getDevices();
		if (deviceList != null) {
			for (Device item : deviceList) {
				if ("04".equals(item.deviceType)) {
					owner.startActivity(new Intent(owner.getActivity(),
							ClockActivity.class));
					return;

				}
			}
		}
		this.owner.showMessage(R.string.no_sleep_device);

	}
}
