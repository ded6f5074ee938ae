/*
 * Sends a click on the steps screen's back button to the hosting activity's back handling, which
 * in MainActivity takes the fragment away.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

// The steps screen's back button.
class BackClickListener implements View.OnClickListener {
    final MainScreenFragment owner;

    BackClickListener(MainScreenFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        owner.getActivity().onBackPressed();
    }
}
