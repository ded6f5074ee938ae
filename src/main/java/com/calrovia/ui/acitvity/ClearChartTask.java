/*
 * Runnable that repaints the sleep chart's view.
 */
package com.calrovia.ui.acitvity;

// Redraws the sleep chart once its series are emptied.
class ClearChartTask implements Runnable {
    final SleepChartFragment fragment;

    ClearChartTask(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.chartView.repaint();
    }
}
