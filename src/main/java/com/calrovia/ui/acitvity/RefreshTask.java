/*
 * Runs on the steps fragment's refresh thread and refills the chart for the view mode.
 */
package com.calrovia.ui.acitvity;

// Loads the steps chart of the view mode on the refresh thread.
class RefreshTask implements Runnable {
    final MainScreenFragment owner;

    RefreshTask(MainScreenFragment fragment) {
        owner = fragment;
    }

    public void run() {
        // Locks the chart view, as LoadDataTask does, so onDraw waits for the refill.
        synchronized (owner.chartView) {
            if (owner.viewMode == 1) {
                // Week mode uses redraw rather than a week loader.
                owner.redraw();
            } else if (owner.viewMode == 2) {
                owner.loadMonthData();
            } else {
                owner.loadDayData();
            }
        }
    }
}
