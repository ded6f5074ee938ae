/*
 * Stored row. syncPedometerRecords adds its steps, calories, distance, exerciseTime and examount
 * into the hourly slot of measurementTime.
 */
package com.calrovia.dp.bean;

/** A pedometer reading; id is deviceId + "_" + measurementTime, so a re-sent one is one row. */
public class PedometerRecord {
	public String id;
	public String deviceId;
	public String accountId;
	public String memberId;
	public long measurementTime;
	public int steps;
	/** Metres. */
	public double distance;
	public double calories;
	/** Minutes. */
	public double exerciseTime;
	public double examount;
}
