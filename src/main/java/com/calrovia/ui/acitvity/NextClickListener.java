/*
 * Moves the sleep fragment's calendar or chosen night forward, then starts a refresh. In day view
 * it first moves through the loaded day's records and only then to the next day.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.util.TimeRangeUtil;

import java.util.Calendar;

/**
 * Steps the sleep chart forward: to the next night in day view (the day after's first night past
 * the last one), a week, or a month, never past the current day, week or month.
 */
class NextClickListener implements View.OnClickListener {
    final SleepChartFragment fragment;

    NextClickListener(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Clicks during a load are ignored, so the calendar is not changed while a load reads it.
        if (fragment.refreshThread.isAlive()) {
            return;
        }
        Calendar calendar = fragment.calendar;
        long now = System.currentTimeMillis();
        if (fragment.viewMode == 1) {
            // If this week ends at or after now, it is the current week and there is no next one.
            if (fragment.getWeekEnd(calendar.getTimeInMillis()) >= now) {
                return;
            }
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        } else if (fragment.viewMode == 2) {
            if (TimeRangeUtil.getMonthEnd(calendar.getTimeInMillis()) >= now) {
                return;
            }
            // Moving to the 1st before adding a month keeps the calendar on month starts.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, 1);
        } else if (fragment.sleepRecords != null && fragment.selectedIndex >= 0
                && fragment.selectedIndex < fragment.sleepRecords.size() - 1) {
            fragment.selectedIndex++;
        } else {
            if (TimeRangeUtil.endOfDay(calendar.getTimeInMillis()) >= now) {
                return;
            }
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            // Null records make the next load fetch the new day's nights.
            fragment.sleepRecords = null;
            fragment.selectedIndex = 0;
        }
        fragment.startRefresh();
    }
}
