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
            // what 1 is one tick: i counts down and the button shows the remaining seconds.
            activity.i--;
            activity.mSendAgain.setText((new StringBuilder(String
                    .valueOf(activity.i) ))
                    .append(RegistrationTelephoneActivity.mContext.getString(2131165325)).toString());
            break;
        case 2:
            // what 2 ends the countdown: i is reset to 60 for the next send and the button is
            // re-enabled.
            activity.i = 60;
            activity.mSendAgain.setText(2131165324);
            activity.mSendAgain
                    .setBackgroundResource(2130837544);
            activity.mSendAgain.setEnabled(true);
            break;
        }
        super.handleMessage(message);
    }
}
