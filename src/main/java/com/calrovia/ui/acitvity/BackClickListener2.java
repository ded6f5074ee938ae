package com.calrovia.ui.acitvity;

import android.view.View;

// The sleep screen's back button.
class BackClickListener2 implements View.OnClickListener {
    final SleepChartFragment fragment;

    BackClickListener2(SleepChartFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
