/*
 * Picks a SimpleDateFormat pattern from the style number and formats the date in the default
 * locale. Any style other than 4 or 6 falls back to yyyy-MM-dd, and each call builds a new
 * formatter.
 */
package com.calrovia.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats dates: style 0 "yyyy-MM-dd", 4 the time ("hh:mm a" on a 12-hour phone), 6 "MM-dd". */
public class DateFormatter {

	public static String format(Date date, int style, Context context) {
		String pattern = "yyyy-MM-dd";
		// Without a context the 24-hour pattern is used.
		if (style == 4)
			pattern = context != null && "12".equals(TimeUtil.getTimeFormat(context)) ? "hh:mm a" : "HH:mm";
		else if (style == 6)
			pattern = "MM-dd";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
