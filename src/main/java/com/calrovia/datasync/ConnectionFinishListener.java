/*
 * Completion callback that passes a finished event on to the caller's CompletionListener after
 * reading the SyncManager's connection state.
 */
package com.calrovia.datasync;

import com.calrovia.dp.common.CompletionListener;
import com.calrovia.dp.common.BaseCallback;

class ConnectionFinishListener extends BaseCallback {
	final SyncManager manager;
	private final CompletionListener listener;


	ConnectionFinishListener(SyncManager manager, CompletionListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}
	@Override
	public void onFinished() {

		// Both branches call listener.onFinished(), so the listener is notified whether or not
		// connectionState.connected is true.
		if (manager.connectionState.connected)

			listener.onFinished();
		else
			listener.onFinished();
	}
}
