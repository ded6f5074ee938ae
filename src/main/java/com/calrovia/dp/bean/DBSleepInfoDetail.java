/*
 * Stored row shared by nights and summaries. Summary ids come from category, time and member, so
 * rebuilding replaces the old row. timeWakeUp counts moves from sleep to awake.
 */
package com.calrovia.dp.bean;

/**
 * Sleep of one night (category 1), a day (2), a week (3, in memory) or a month (4). list holds
 * the states, one per 5 minutes: 0 deep, 1 light, other awake. Minutes in deepSleep, somnolence,
 * wakeUp and inSleep; avgLevel 0 best to 2.
 */
public class DBSleepInfoDetail {
	public String id;
	public int category;
	public long marTime;
	public String memberId;
	public long startTime;
	public long endTime;
	public String list;
	public int deepSleep;
	public int somnolence;
	public int wakeUp;
	public int inSleep;
	public int timeWakeUp;
	public int avgLevel;
}
