/*
 * Mutable flag that SyncManager sets from the Bluetooth state at login and clears in
 * closeConnection.
 */
package com.calrovia.datasync;

/** Whether the device connection is up. */
class ConnectionState {
	boolean connected;
}
