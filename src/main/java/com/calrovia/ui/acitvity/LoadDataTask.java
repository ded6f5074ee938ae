/*
 * Runs on the sleep fragment's refresh thread and refills the chart for the current view mode.
 */
package com.calrovia.ui.acitvity;

// Loads the sleep chart of the view mode on the refresh thread.
class LoadDataTask implements Runnable {
    final SleepChartFragment fragment;

    LoadDataTask(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // The lock is the chart view, whose onDraw is synchronized, so no draw can happen
        // mid-load.
        synchronized (fragment.chartView) {
            // Mode 1 is week, 2 is month, and any other value falls back to day.
            if (fragment.viewMode == 1) {
                fragment.loadWeekData();
            } else if (fragment.viewMode == 2) {
                fragment.loadMonthData();
            } else {
                fragment.loadDayData();
            }
        }
    }
}
