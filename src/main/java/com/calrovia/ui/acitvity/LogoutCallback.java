/*
 * Bridges logout completion to the UI for one BaseActivity.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.common.CompletionListener;
import com.calrovia.ui.UiHelper;

/**
 * Runs once logout completes: broadcasts logoutAccountAction, then closes the screen.
 */
class LogoutCallback implements CompletionListener {
    final BaseActivity activity;

    LogoutCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Intent intent = new Intent(UiHelper.logoutAccountAction);
        // The broadcast is sent through the activity before finish(), while it is still running.
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
