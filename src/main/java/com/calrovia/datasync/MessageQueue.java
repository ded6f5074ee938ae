/*
 * Thread-safe FIFO shared between code that enqueues uploads and the SyncThread that polls them.
 * Both methods lock the same instance, so callers need no locking of their own.
 */
package com.calrovia.datasync;

import com.calrovia.dp.common.SyncMessage;

import java.util.LinkedList;

/** The messages waiting for upload, first in first out. */
public class MessageQueue {
	private final LinkedList<SyncMessage> messages = new LinkedList<SyncMessage>();

	public synchronized void enqueue(SyncMessage message) {
		messages.add(message);
	}

	/** The oldest message, or null when empty. */
	public synchronized SyncMessage dequeue() {
		return messages.poll();
	}
}
