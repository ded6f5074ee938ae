/*
 * Stored row. saveGoal builds id from type, category, day and member, so each day keeps one goal.
 */
package com.calrovia.dp.bean;

/** A goal: type 1 steps, 2 sleep minutes; category 1 day, 2 week; marTime the day it was set. */
public class MemberGoal {
	public String id;
	public String memberId;
	public int type;
	public int category;
	public long marTime;
	public int goal;
}
