/*
 * Turns a tap on the week or month sleep chart into a day selection. The chart maps the tap point
 * to a bar index, and the fragment's shared calendar is moved to that bar's day. The day's record
 * is then read through the sync manager, stored as the fragment's selected sleep, and the summary
 * is redrawn. Taps are ignored while the fragment's refresh thread is still running.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;

import java.util.Calendar;
import java.util.List;

/**
 * In week or month view a tapped bar selects its day and shows that day's summary. Day view
 * ignores taps.
 */
class SleepChartTouchListener implements View.OnTouchListener {
    final SleepChartFragment fragment;

    SleepChartTouchListener(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN is consumed too, so that ACTION_UP arrives.
        if (event.getAction() != MotionEvent.ACTION_UP || fragment.viewMode == 0
                || fragment.refreshThread.isAlive()) {
            return true;
        }
        org.achartengine.b.b selection = fragment.chart.a(
                new org.achartengine.b.a(event.getX(), event.getY()));
        // No bar under the finger, or an index below 1, leaves the selection as it was; bars are
        // numbered from 1.
        if (selection == null || selection.b() < 1) {
            return true;
        }
        // The cast truncates, so a reading of 3.6 selects bar 3.
        int x = (int) selection.b();
        // This is the fragment's own Calendar object, so moving it here also changes the day the
        // fragment holds.
        Calendar calendar = fragment.calendar;
        if (fragment.viewMode == 1) {
            // Bars 1 to 7 run Monday to the week's last day, as in loadWeekData.
            calendar.setTimeInMillis(fragment.getWeekEnd(calendar.getTimeInMillis()));
            // Example: bar 7 is the week's last day itself, and bar 1 is six days earlier.
            calendar.add(Calendar.DAY_OF_YEAR, x - 7);
        } else {
            // In month view the bar index is the day of the month, so bar 15 is the 15th of the
            // calendar's current month.
            calendar.set(Calendar.DAY_OF_MONTH, x);
        }
        // Queried from midnight of the chosen day; a null or empty result sets the selection to
        // null, which the share text shows as zeros.
        List list = fragment.syncManager.getSleepDetails(
                TimeRangeUtil.startOfDay(calendar.getTimeInMillis()), UiHelper.getMemberId(), 2);
        fragment.selectedSleep = list != null && list.size() > 0 ? (DBSleepInfoDetail) list.get(0) : null;
        fragment.updateSummary();
        return true;
    }
}
