/*
 * Forwards the sleep chart's back button to the hosting activity's onBackPressed, so it acts like
 * the system back key; getActivity() must be non-null, so the fragment must be attached.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

// The sleep screen's back button.
class SleepBackClickListener implements View.OnClickListener {
    final SleepChartFragment fragment;

    SleepBackClickListener(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
