/*
 * Reaches the settings activity's sync manager and its log-out callback through the
 * SettingItemClickListener it holds.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

// The log-out dialog's confirm button: logs out, then LogoutCallback closes the settings.
class ExitDialogCallback implements DialogInterface.OnClickListener {
	final SettingItemClickListener listener;

	ExitDialogCallback(SettingItemClickListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		listener.activity.syncManager.logout(listener.activity.logOutCallBack);
	}
}
