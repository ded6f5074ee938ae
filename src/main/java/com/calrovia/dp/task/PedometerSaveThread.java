/*
 * Runs once per batch of readings. It sleeps, copies the shared buffer and looks up the bindings
 * of the first reading's device. Every reading then becomes a record carrying the SyncManager's
 * account id and the bound member, or null when the device has no binding. The records go to the
 * SyncManager twice, as a type 3 queued message and through syncPedometerRecords, and then the
 * data listener gets type 4.
 */
package com.calrovia.dp.task;

import com.calrovia.ble.bean.PedometerData;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.common.RecordConverter;
import com.calrovia.dp.common.SyncMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the single pedometer readings that stream in: waits a second so they join the buffer,
 * lets the next reading start a new buffer, then stores them for the member of the device's
 * first binding and queues their upload.
 */
public class PedometerSaveThread extends Thread {
	/**
	 * Shared with whoever appends readings; this thread only reads it, after its sleep.
	 */
	private final List<PedometerData> buffer;

	public PedometerSaveThread(List<PedometerData> buffer) {
		this.buffer = buffer;
	}

	@Override
	public void run() {
		SyncManager manager = SyncManager.getInstance();
		try {
			// The pause lets readings arriving within a second join this buffer before it is
			// copied.
			Thread.sleep(1000);
			manager.pedometerState = 0;
			// Copying keeps the loop below fixed even if readings are still appended to the shared
			// list.
			List<PedometerData> readings = new ArrayList<PedometerData>(buffer);
			// An empty buffer makes get(0) throw, which the catch only prints, so nothing is
			// stored or queued.
			List bindings = manager.getDeviceBindings(readings.get(0).getDeviceId());
			String memberId = bindings.isEmpty() ? null : ((DeviceBinding) bindings.get(0)).memberId;
			List<PedometerRecord> records = new ArrayList<PedometerRecord>();
			for (PedometerData data : readings) {
				PedometerRecord record = RecordConverter.toPedometerRecord(data);
				record.accountId = manager.accountId;
				record.memberId = memberId;
				records.add(record);
			}
			SyncMessage message = new SyncMessage();
			message.type = 3;
			message.dataList = new ArrayList(records);
			manager.messageQueue.enqueue(message);
			manager.syncThread.interrupt();
			manager.syncPedometerRecords(records, false);
			if (manager.dataListener != null)
				manager.dataListener.onDataReceived(4);
		} catch (Exception e) {
			// Any failure ends the thread here with just a stack trace; no reading is retried.
			e.printStackTrace();
		}
	}
}
