/*
 * Callback with no state of its own; implementations get a type code, or a mac and an event
 * string.
 */
package com.calrovia.datasync;

/** Told of arriving data (1 weight, 2 blood pressure, 3 height, 4 sleep or pedometer lists) and device events. */
public interface DataListener {
	void onDataReceived(int type);

	void onDeviceEvent(String mac, String event);
}
