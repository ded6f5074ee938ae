/*
 * Sets up the phone sign-up screen. It inflates the layout and lets the base class prepare the
 * title bar before setting the title text. It then finds the three text fields and the send
 * button, and hands one PhoneRegisterClickListener, bound to this activity, to both the send and
 * the register buttons. The fields are package-visible, so the listener and the CountdownHandler
 * in this package can reach them.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Sign-up by phone: the number, password and the password again; a code is sent to the number,
 * and the send button then counts down secondsLeft seconds before it can send again.
 */
public class RegistrationTelephoneActivity extends BaseActivity {
	/**
	 * Seconds left in the resend countdown; it starts at 60 before the first send.
	 */
	int secondsLeft = 60;
	CountdownHandler handler = new CountdownHandler(this);
	Button mSendAgain;
	EditText phoneET;
	EditText passwordET;
	EditText affirmPasswordET;
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_telephone);
		initBase();
		mTitleText.setText(R.string.signup_phone_title);
		phoneET = (EditText) findViewById(R.id.telephone_number);
		passwordET = (EditText) findViewById(R.id.telephone_password);
		affirmPasswordET = (EditText) findViewById(R.id.telephone_affirm_password);
		mSendAgain = (Button) findViewById(R.id.telephone_send);
		// One listener object serves both buttons.
		PhoneRegisterClickListener click = new PhoneRegisterClickListener(this);
		mSendAgain.setOnClickListener(click);
		findViewById(R.id.telephone_register).setOnClickListener(click);
	}
}
