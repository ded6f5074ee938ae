/*
 * Forwards the unit screen's back button to the activity's onBackPressed, the same path the system
 * back key takes.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

// Back on the unit screen, which saves.
class UnitBackClickListener implements View.OnClickListener {
	final UnitActivity activity;

	UnitBackClickListener(UnitActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
