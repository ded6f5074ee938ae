/*
 * Turns calls from any thread into messages on the main looper: what 0 for new data, what 1 for a
 * device event carrying its text.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.calrovia.datasync.DataListener;

/**
 * The SyncManager's data listener from MainActivity's start: on the UI thread, new data refreshes
 * the fragment shown and a device event shows its text.
 */
class MainDataListener extends Handler implements DataListener {
	final MainActivity activity;

	MainDataListener(MainActivity activity) {
		// Using the main looper makes handleMessage run on the UI thread, even when a background
		// thread such as PedometerSaveThread calls onDataReceived.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	public void onDataReceived(int type) {
		// The data type is dropped; any type refreshes.
		sendEmptyMessage(0);
	}

	public void onDeviceEvent(String mac, String event) {
		// The MAC address is dropped; only the event text is shown.
		obtainMessage(1, event).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			activity.refreshShown();
		else
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
	}
}
