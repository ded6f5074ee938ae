/*
 * Stored row; toSleepRecordList makes one night from each, ending 5 minutes per state after
 * startTime.
 */
package com.calrovia.dp.bean;

/** A raw sleep record: states "0,1,2,...", one per 5 minutes from startTime. */
public class SleepInfoA4 {
	public String id;
	public String deviceId;
	public String accountId;
	public String memberId;
	public long measurementTime;
	public long startTime;
	public String states;
}
