/*
 * getTimeFormat reads the system TIME_12_24 setting and treats anything but "12", null included,
 * as 24-hour. getDayOfWeek reads the weekday from a new Calendar in the default time zone and
 * locale.
 */
package com.calrovia.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Calendar;

/** The phone's clock format and today's weekday. */
public class TimeUtil {

	/** "12" or "24" as the system setting says; "24" when unset. */
	public static String getTimeFormat(Context context) {
		String format = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		return "12".equals(format) ? "12" : "24";
	}

	/** Calendar.DAY_OF_WEEK of today, 1 = Sunday. */
	public static int getDayOfWeek() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}
}
