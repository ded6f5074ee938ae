/*
 * The alarm dialog's confirm button. It turns the seven day checkboxes into a bit mask, writes
 * hour, minute, days and state into one of the four slots of the activity's AlarmClock, sets the
 * clock mode to 1 and broadcasts the set-clock action. ClockSetReceiver then has the activity
 * store the setting.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TimePicker;

import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.ui.UiHelper;
import com.calrovia.util.TimeUtil;

import java.util.Calendar;

/**
 * Writes the dialog's time and days into alarm slot event (1 to 4) and switches it on, then asks
 * for the clock to be stored. No day chosen makes a one-day alarm, today's if the time is still
 * to come, else tomorrow's.
 */
class ClockConfirmListener implements DialogInterface.OnClickListener {
	final ClockActivity activity;
	final TimePicker picker;
	/**
	 * One entry per weekday, at least seven; entry i sets bit i of the days mask.
	 */
	final boolean[] clocks;
	final int event;

	ClockConfirmListener(ClockActivity activity, TimePicker picker, boolean[] clocks, int event) {
		this.activity = activity;
		this.picker = picker;
		this.clocks = clocks;
		this.event = event;
	}

	public void onClick(DialogInterface dialog, int which) {
		int hour = picker.getCurrentHour();
		int minute = picker.getCurrentMinute();
		int days = 0;
		// Example: entries 0 and 2 checked give days = 1 | 4 = 5.
		for (int i = 0; i < 7; i++) {
			if (clocks[i])
				days |= 1 << i;
		}
		// 2 when some day is picked, 1 for the one-day case below.
		int state = 2;
		if (days == 0) {
			state = 1;
			Calendar now = Calendar.getInstance();
			// Both times are minutes since midnight: 08:00 is 480.
			int time = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
			// An alarm at 07:30 (450) when it is 08:00 (480) is not later, so it takes index
			// getDayOfWeek(); an equal time also counts as passed.
			days = AlarmClock.DAY_FLAGS[hour * 60 + minute > time ? TimeUtil.getDayOfWeek() - 1 : TimeUtil.getDayOfWeek()];
		}
		AlarmClock clock = activity.alarmClock;
		// An event outside 1 to 4 changes no slot, but the mode is still set and the broadcast
		// still sent.
		switch (event) {
		case 1:
			clock.setFirstHour(hour);
			clock.setFirstMinute(minute);
			clock.setFirstDays(days);
			clock.setFirstState(state);
			break;
		case 2:
			clock.setSecondHour(hour);
			clock.setSecondMinute(minute);
			clock.setSecondDays(days);
			clock.setSecondState(state);
			break;
		case 3:
			clock.setThirdHour(hour);
			clock.setThirdMinute(minute);
			clock.setThirdDays(days);
			clock.setThirdState(state);
			break;
		case 4:
			clock.setFourthHour(hour);
			clock.setFourthMinute(minute);
			clock.setFourthDays(days);
			clock.setFourthState(state);
			break;
		}
		UiHelper.setClockMode(1);
		// setPackage keeps the broadcast inside this app.
		activity.sendBroadcast(new Intent(UiHelper.setClockAction).setPackage(activity.getPackageName()));
	}
}
