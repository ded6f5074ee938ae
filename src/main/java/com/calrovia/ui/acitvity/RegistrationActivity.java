/*
 * Holds the e-mail sign-up form and hands the send button to RegisterClickListener, which reads
 * the fields through this activity.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.widget.EditText;

/**
 * Sign-up by e-mail: address, password and the password again.
 */
public class RegistrationActivity extends BaseActivity {
	EditText mEmailaddr;
	EditText registrationPasswordET;
	EditText registrationAffirmPasswordET;
	String password;
	String affirmPassword;

	static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		initBase();
		mTitleText.setText(R.string.signup_email_title);
		mEmailaddr = (EditText) findViewById(R.id.registration_email);
		registrationPasswordET = (EditText) findViewById(R.id.registration_password);
		registrationAffirmPasswordET = (EditText) findViewById(R.id.registration_affirm_password);
		// Only the send button gets a listener here; the rest happens in RegisterClickListener.
		findViewById(R.id.registration_send).setOnClickListener(new RegisterClickListener(this));
	}
}
