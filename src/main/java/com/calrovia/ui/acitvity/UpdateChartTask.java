/*
 * It touches views, so it has to run on the UI thread; the summary text is updated first, then the
 * chart view repaints.
 */
package com.calrovia.ui.acitvity;

// Shows the loaded summary and redraws the sleep chart.
class UpdateChartTask implements Runnable {
    final SleepChartFragment fragment;

    UpdateChartTask(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.updateSummary();
        fragment.chartView.repaint();
    }
}
