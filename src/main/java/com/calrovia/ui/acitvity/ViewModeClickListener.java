/*
 * Cycles the chart through day, week and month modes on each click, going back to the current date
 * and starting a new load; clicks made while a load is running are ignored.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

/**
 * 视图模式:日周月
 *
 *
 */
class ViewModeClickListener implements View.OnClickListener {

    final SleepChartFragment fragment;

    ViewModeClickListener(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.refreshThread.isAlive()) {
            // The period always goes back to now when the mode changes, so previous/next browsing
            // is lost.
            fragment.calendar = Calendar.getInstance();
            fragment.calendar.setFirstDayOfWeek(Calendar.SUNDAY);



            switch (fragment.viewMode) {
                case 0:
                    fragment.viewMode = 1;
                    fragment.modeLabel.setText(R.string.sleep_view_week);
                    break;
                case 1:
                    fragment.viewMode = 2;
                    fragment.modeLabel.setText(R.string.sleep_view_month);
                    break;
                case 2:
                    fragment.viewMode = 0;
                    fragment.modeLabel.setText(R.string.sleep_view_day);
                    break;
                // An unknown mode falls back to day view.
                default:
                    fragment.viewMode = 0;
                    fragment.modeLabel.setText(R.string.sleep_view_day);
                    break;
            }

            // The fragment's Runnable is reused; only the Thread object is new.
            if (!fragment.refreshThread.isAlive()) {
                fragment.refreshThread = new Thread(fragment.refreshTask);
                fragment.refreshThread.start();
            }

        }
    }
}
