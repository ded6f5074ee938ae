/*
 * Builds a four-line plain-text summary and opens the system share chooser with it. The summary is
 * the fragment's current date label plus the selected sleep record's deep, light and awake
 * minutes. When no record is selected, each of the three counts shows as 0 instead of failing on
 * null.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.dp.bean.DBSleepInfoDetail;

// Shares the shown date and the deep, light and awake minutes as text.
class ShareClickListener implements View.OnClickListener {
    final SleepChartFragment fragment;

    ShareClickListener(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        DBSleepInfoDetail sleep = fragment.selectedSleep;
        // The leading space keeps each number apart from the unit string that follows it.
        String minute = " " + fragment.getString(R.string.minute);
        String text = fragment.dateLabel.getText()
                + "\n" + fragment.getString(R.string.sleep_deep) + ": " + (sleep == null ? 0 : sleep.deepSleep) + minute
                + "\n" + fragment.getString(R.string.sleep_light) + ": " + (sleep == null ? 0 : sleep.somnolence) + minute
                + "\n" + fragment.getString(R.string.sleep_awake) + ": " + (sleep == null ? 0 : sleep.wakeUp) + minute;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // A null title gives the chooser its default heading, and the user picks the target app
        // instead of one being launched directly.
        fragment.startActivity(Intent.createChooser(send, null));
    }
}
