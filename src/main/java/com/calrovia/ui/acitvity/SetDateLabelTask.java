/*
 * Holds a fragment and a text, and puts the text into the fragment's date label when run. A view's
 * text is a UI-thread operation on Android, so this has to run there, for instance by posting it.
 */
package com.calrovia.ui.acitvity;

// Shows a text in the sleep screen's date label.
class SetDateLabelTask implements Runnable {
    final SleepChartFragment fragment;
    final CharSequence text;

    SetDateLabelTask(SleepChartFragment fragment, CharSequence text) {
        this.fragment = fragment;
        this.text = text;
    }

    public void run() {
        fragment.dateLabel.setText(text);
    }
}
