/*
 * Moves the sleep fragment's calendar or chosen night back, then starts a refresh. Unlike
 * NextClickListener, it has no lower bound.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

/**
 * Steps the sleep chart back: to the night before in day view (the day before's last night past
 * the first one), a week, or a month.
 */
class PreviousClickListener implements View.OnClickListener {
    final SleepChartFragment fragment;

    PreviousClickListener(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Ignored while a load runs, as in NextClickListener.
        if (fragment.refreshThread.isAlive()) {
            return;
        }
        Calendar calendar = fragment.calendar;
        if (fragment.viewMode == 1) {
            calendar.add(Calendar.DAY_OF_YEAR, -7);
        } else if (fragment.viewMode == 2) {
            // Day 1 first keeps month steps on month starts.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
        } else if (fragment.sleepRecords != null && fragment.selectedIndex > 0) {
            fragment.selectedIndex--;
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            fragment.sleepRecords = null;
            // -1 where NextClickListener uses 0; records are cleared so the previous day is
            // loaded.
            fragment.selectedIndex = -1;
        }
        fragment.startRefresh();
    }
}
