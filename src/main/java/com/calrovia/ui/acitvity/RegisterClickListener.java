/*
 * Validates the email registration form on a tap of registration_send and, if every check passes,
 * asks ApiClient.verifyAccount to check the address. Each failed check shows one tip dialog and
 * stops there.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.api.ApiClient;

class RegisterClickListener implements View.OnClickListener {
    final RegistrationActivity activity;

    RegisterClickListener(RegistrationActivity registrationActivity) {
        activity = registrationActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.registration_send: {
            String email = activity.mEmailaddr.getText().toString()
                    .trim();
            // The password is read untrimmed, so spaces count toward its length.
            activity.password = activity.registrationPasswordET.getText().toString();
            activity.affirmPassword = activity.registrationAffirmPasswordET
                    .getText().toString();
            // Checks run in order: empty email, email format, password length 6 to 16 inclusive,
            // confirmation match, network; e.g. a 5-character password shows password_length even
            // if the confirmation differs.
            if (email.length() == 0)
                activity.showSimpleDialogTips(R.string.email_empty);
            else if (!RegistrationActivity.isEmail(email))
                activity.showSimpleDialogTips(R.string.email_invalid);
            else if (activity.password != null &&
                    activity.password.length() != 0 &&
                    activity.password.length() >= 6 &&
                    activity.password.length() <= 16)
                if (!activity.password.equals(activity.affirmPassword))
                    activity.showSimpleDialogTips(R.string.password_differ);
                else if (!activity.checkNetwork())
                    activity.showSimpleDialogTips(R.string.network_error);
                else
                    ApiClient.verifyAccount(activity
                            .getApplicationContext(), email, 1, new RegisterSendCallback(
                            this), true);
            else
                activity.showSimpleDialogTips(R.string.password_length);
            break;
        }
        }
    }
}
