/*
 * Completion callback that closes the SyncManager's connection and then notifies the caller's
 * CompletionListener.
 */
package com.calrovia.datasync;

import com.calrovia.dp.common.CompletionListener;
import com.calrovia.dp.common.BaseCallback;

class ConnectionCloseListener extends BaseCallback {
	final SyncManager manager;
	private final CompletionListener listener;


	ConnectionCloseListener(SyncManager manager, CompletionListener listener)
	{
		this.manager = manager;
		this.listener =listener;
	}
	@Override
	public void onFinished() {
		
		// Closing comes first, so the listener is told only after closeConnection returns.
		manager.closeConnection();
		listener.onFinished();
	}

}
