/*
 * Both the send and register buttons use this listener, told apart by view id. The number must be
 * digits only for either button.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.api.ApiClient;

/**
 * Send button: checks the number and asks the server for a code. Register button: checks the
 * number and passwords, then asks whether to register the number.
 */
class PhoneRegisterClickListener implements View.OnClickListener {
	final RegistrationTelephoneActivity activity;

	PhoneRegisterClickListener(RegistrationTelephoneActivity registrationTelephoneActivity) {
		activity = registrationTelephoneActivity;
	}

	public void onClick(View view) {
		String phone = activity.phoneET.getText().toString().trim();
		// matches needs the whole trimmed string to be digits, so an empty field fails.
		if (!phone.matches("[0-9]+")) {
			activity.showSimpleDialogTips(R.string.signup_phone_invalid);
			return;
		}
		if (view.getId() == R.id.telephone_send) {
			// The send button stops here; none of the password checks run.
			ApiClient.verifyAccount(activity.getApplicationContext(), phone, 2,
					new SendCodeCallback(activity), true);
			return;
		}
		// Kept on the activity so the rest of registration can use it.
		activity.password = activity.passwordET.getText().toString();
		// Example: 5 characters are rejected, 6 and 16 pass, 17 are rejected.
		if (activity.password.length() < 6 || activity.password.length() > 16)
			activity.showSimpleDialogTips(R.string.password_length);
		else if (!activity.password.equals(activity.affirmPasswordET.getText().toString()))
			activity.showSimpleDialogTips(R.string.password_differ);
		else
			activity.showSimpleDialogTips(R.string.signup_confirm_title,
					R.string.signup_confirm_message, R.string.ok,
					new PhoneRegisterConfirmListener(this, phone), R.string.cancel, null);
	}
}
