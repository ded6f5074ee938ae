/*
 * Callback that SyncManager's login and logout pass to their finishing listeners.
 */
package com.calrovia.dp.common;

/** Told when an operation has finished. */
public interface CompletionListener {
	void onFinished();
}
