/*
 * Background upload loop that takes messages from the queue captured at construction and passes
 * each one to ApiClient.upload. When the queue is empty it idles for up to a minute.
 */
package com.calrovia.datasync;

import android.content.Context;

import com.calrovia.api.ApiClient;
import com.calrovia.dp.common.SyncMessage;

/**
 * Uploads each queued message, and sleeps while the queue is empty until interrupted. Ends when
 * its manager has started another one.
 */
class SyncThread extends Thread {
	final SyncManager manager;
	private final MessageQueue queue;
	private final Context context;

	SyncThread(SyncManager manager) {
		this.manager = manager;
		queue = manager.messageQueue;
		context = manager.context;
		setDaemon(true);
	}

	@Override
	public void run() {
		// Checked on every pass. Once init replaces and interrupts this thread, the next pass ends
		// the loop.
		while (manager.syncThread == this) {
			SyncMessage message = queue.dequeue();
			if (message == null) {
				try {
					sleep(60000);
				} catch (InterruptedException e) {
				}
				continue;
			}
			try {
				ApiClient.upload(context, message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
