/*
 * Stored row; getSleepTime returns the member's most recently inserted one.
 */
package com.calrovia.dp.bean;

/** A member's sleep time window. */
public class SleepTime {
	public String id;
	public String memberId;
	public long startTime;
	public long endTime;
	public int isEnable;
}
