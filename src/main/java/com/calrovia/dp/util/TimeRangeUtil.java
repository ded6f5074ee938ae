/*
 * Turns a time in ms into the first or last millisecond of its day or month, using Calendar field
 * arithmetic so days and months of any length come out right.
 */
package com.calrovia.dp.util;

import java.util.Calendar;

/** Day and month bounds of a time in ms, in the default time zone. */
public class TimeRangeUtil {

	public static long startOfDay(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** 23:59:59.999 of the day. */
	public static long endOfDay(long time) {
		Calendar c = Calendar.getInstance();
		// Adding one calendar day to midnight and stepping back 1 ms gives 23:59:59.999, even on a
		// day that is not 24 hours long.
		c.setTimeInMillis(startOfDay(time));
		c.add(Calendar.DAY_OF_YEAR, 1);
		return c.getTimeInMillis() - 1;
	}

	public static long startOfMonth(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startOfDay(time));
		// Built on startOfDay so the result is midnight of the 1st, not the same clock time on the
		// 1st.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTimeInMillis();
	}

	/** The last ms of the month. */
	public static long getMonthEnd(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startOfMonth(time));
		// A month added to the 1st reaches the next month's 1st, and Calendar carries into the
		// next year after the twelfth month; minus 1 ms is the last ms of this month.
		c.add(Calendar.MONTH, 1);
		return c.getTimeInMillis() - 1;
	}
}
