package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.util.CompletionListener;
import com.calrovia.ui.UiHelper;

/**
 * Runs once logout completes: broadcasts logoutAccountAction, then closes the settings screen.
 */
class LogoutCallback implements CompletionListener {
    final SettingActivity activity;

    LogoutCallback(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(UiHelper.logoutAccountAction);
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
