/*
 * Completion listener passed to the SyncManager login at the end of sign-up.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.common.CompletionListener;

/**
 * Once the new account is logged in, returns to the main screen and closes sign-up.
 */
class NewUserLoginListener implements CompletionListener {
	final NewUserMessageActivity activity;

	NewUserLoginListener(NewUserMessageActivity newUserMessageActivity) {
		activity = newUserMessageActivity;
	}

	@Override
	public void onFinished() {
		Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings the existing MainActivity forward and closes the
		// sign-up screens above it, instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
