/*
 * Reacts to the send-code request's result for the phone registration screen.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.api.ResponseCallback;

class SendCodeCallback extends ResponseCallback {
    final RegistrationTelephoneActivity activity;

    SendCodeCallback(RegistrationTelephoneActivity registrationTelephoneActivity) {
        activity = registrationTelephoneActivity;
    }

    @Override
    public void onResponse(int code, String response) {
        // On 200 a CountdownThread starts and the resend button is disabled until CountdownHandler
        // re-enables it; 424 reports an already registered account, and any other code or failure
        // shows the network error.
        if (code == 200) {
            (new CountdownThread(activity)).start();
            activity.mSendAgain.setEnabled(false);
            activity.mSendAgain
                    .setBackgroundResource(R.drawable.resend_disabled_bg);
        } else if (code == 424)
            activity.showSimpleDialogTips(R.string.account_registered);
        else
            activity.showSimpleDialogTips(R.string.network_error);
    }

    @Override
    public void onFailure(Throwable throwable, String response) {
        activity
                .showSimpleDialogTips(R.string.network_error);
    }
}
