/*
 * A click handler for any BaseActivity, calling its onBackPressed, so an override of that method
 * in a subclass runs.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

// The title bar's left button: back.
class TitleBackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	TitleBackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
