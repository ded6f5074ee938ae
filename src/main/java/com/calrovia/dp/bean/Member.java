/*
 * Stored row whose height and weight syncRecord overwrites with new readings; the age helper reads
 * only its argument, never the birthday field.
 */
package com.calrovia.dp.bean;

import java.util.Calendar;

/** A family member of an account, with the modules shown on the main page. */
public class Member {
	public String id;
	public String accountId;
	/** 1 male. */
	public int sex;
	/** cm. */
	public double height;
	/** kg. */
	public double weight;
	/** "yyyy-MM-dd", null when unknown. */
	public String birthday;
	public boolean enableBloodPressure;
	public boolean enableWeight;
	public boolean enablePedometer;
	public boolean enableHeight;

	/** Whole years from a "yyyy-MM-dd" birthday to today; 0 when unknown. */
	public int getAgeFromBirthday(String birthday) {
		if (birthday == null)
			return 0;
		String[] p = birthday.trim().split("-");
		if (p.length < 3)
			return 0;
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
		int month = now.get(Calendar.MONTH) + 1 - Integer.parseInt(p[1]);
		// Born month 6 day 15, with today month 6 day 10 thirty-four years on, gives 34 less 1, so
		// 33. A birthday in the future is clamped to 0, and non-numeric parts throw.
		if (month < 0 || (month == 0 && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(p[2])))
			age--;
		return age < 0 ? 0 : age;
	}
}
