package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final RegistrationTelephoneActivity activity;

    CountdownHandler(RegistrationTelephoneActivity registrationTelephoneActivity) {
        activity = registrationTelephoneActivity;
    }

    /**
     * Updates the resend button from CountdownThread's messages.
     */
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            // what 1 is one tick: secondsLeft counts down and the button shows the remaining seconds.
            activity.secondsLeft--;
            activity.mSendAgain.setText((new StringBuilder(String
                    .valueOf(activity.secondsLeft) ))
                    .append(RegistrationTelephoneActivity.mContext.getString(R.string.seconds_suffix)).toString());
            break;
        case 2:
            // what 2 ends the countdown: secondsLeft is reset to 60 for the next send and the button is
            // re-enabled.
            activity.secondsLeft = 60;
            activity.mSendAgain.setText(R.string.send_again);
            activity.mSendAgain
                    .setBackgroundResource(R.drawable.resend_enabled_bg);
            activity.mSendAgain.setEnabled(true);
            break;
        }
        super.handleMessage(message);
    }
}
