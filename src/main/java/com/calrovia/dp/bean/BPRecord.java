/*
 * Stored row that RecordConverter fills with a random id, so each reading becomes a new row.
 */
package com.calrovia.dp.bean;

/** A blood pressure reading. */
public class BPRecord {
	public String id;
	public String deviceId;
	public String accountId;
	public String memberId;
	public long measurementTime;
	public int systolic;
	public int diastolic;
	public int heartRate;
}
