/*
 * Stored summary row whose per-slot values live in the status strings. The getters split the
 * string again on every call and parse the slot that was asked for.
 */
package com.calrovia.dp.bean;

/**
 * Steps of a day (category 1, 24 hourly slots), a week (2) or a month (3, one slot a day). The
 * status fields hold the slots joined by "*"; slot x of the chart is x from 1.
 */
public class DBStepInfoDetail {
	public String id;
	public int category;
	public long marTime;
	public String memberId;
	public int allSteps;
	public double allCalories;
	public double allDistance;
	public double allExerciseTime;
	public double allExamount;
	public String stepsStatus;
	public String caloriesStatus;
	public String distanceStatus;
	public String exerciseTimeStatus;
	public String examountStatus;

	public String[] getStepList() {
		return stepsStatus == null ? new String[0] : stepsStatus.split("\\*");
	}

	public int getOneStepInfo(int x) {
		return (int) slot(stepsStatus, x);
	}

	public double getOneDistanceInfo(int x) {
		return slot(distanceStatus, x);
	}

	public double getOneExerciseTimeInfo(int x) {
		return slot(exerciseTimeStatus, x);
	}

	public double getOneCaloriesInfo(int x) {
		return slot(caloriesStatus, x);
	}

	private static double slot(String status, int x) {
		String[] s = status == null ? new String[0] : status.split("\\*");
		// Slot x starts at 1: with "0*120*30", x 2 gives 120, while x 0, x 4 or an empty part give
		// 0. Text that is not a number throws NumberFormatException.
		return x >= 1 && x <= s.length && s[x - 1].length() > 0 ? Double.parseDouble(s[x - 1]) : 0;
	}
}
