package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.api.ApiClient;

/**
 * Validates the e-mail registration form. Only when every check passes does it ask the server to
 * verify the address.
 */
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
            activity.password = activity.registrationPasswordET.getText().toString();
            activity.affirmPassword = activity.registraitonAffirmPasswordET
                    .getText().toString();
            // Checks run in order, and the first failure shows its tip and stops: empty e-mail,
            // bad format, password length, mismatch, no network.
            if (email.length() == 0)
                activity.showSimpleDialogTips(2131165332);
            else if (!RegistrationActivity.isEmail(email))
                activity.showSimpleDialogTips(2131165342);
            else if (activity.password != null &&
                    activity.password.length() != 0 &&
                    activity.password.length() >= 6 &&
                    activity.password.length() <= 16)
                if (!activity.password.equals(activity.affirmPassword))
                    activity.showSimpleDialogTips(2131165346);
                else if (!activity.checkNetwork())
                    activity.showSimpleDialogTips(2131165352);
                else
                    ApiClient.verifyAccount(activity
                            .getApplicationContext(), email, 1, new RegisterSendCallback(
                            this), true);
            else
                activity.showSimpleDialogTips(2131165345);
            break;
        }
        }
    }
}
