/*
 * Sign-up's last form. Done checks the birthday, height, weight and sex. It then fills default
 * units into the shared UiHelper.account and registers that account with the password from the
 * intent extra. NewUserRegisterCallback reads the parsed height and weight and the form views to
 * build the member.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.calrovia.api.ApiClient;
import com.calrovia.ui.UiHelper;

import java.text.SimpleDateFormat;

/**
 * Last step of sign-up: sex, birthday, height and weight of the new account's member, then the
 * account is registered with the server.
 */
public class NewUserMessageActivity extends BaseActivity {
	RadioGroup sexGroup;
	EditText birthdayET;
	EditText heightET;
	EditText weightET;
	/**
	 * Set only when the form passes; NewUserRegisterCallback reads these fields later.
	 */
	double height;
	double weight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user_message);
		initBase();
		mTitleText.setText(R.string.signup_new_user_title);
		sexGroup = (RadioGroup) findViewById(R.id.new_user_sex);
		birthdayET = (EditText) findViewById(R.id.new_user_birthday);
		heightET = (EditText) findViewById(R.id.new_user_height);
		weightET = (EditText) findViewById(R.id.new_user_weight);
	}

	/** The done button (android:onClick): every field must be filled, the birthday as yyyy-MM-dd. */
	public void onClick(View view) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Non-lenient parsing rejects a month of 13 or a day of 32 instead of rolling them
			// over.
			format.setLenient(false);
			format.parse(birthdayET.getText().toString().trim());
			// An empty or non-numeric field throws, and the catch turns that into the
			// invalid-input tip.
			height = Double.parseDouble(heightET.getText().toString());
			weight = Double.parseDouble(weightET.getText().toString());
		} catch (Exception e) {
			showSimpleDialogTips(R.string.signup_new_user_invalid);
			return;
		}
		// -1 means neither sex button is checked.
		if (sexGroup.getCheckedRadioButtonId() == -1) {
			showSimpleDialogTips(R.string.signup_new_user_invalid);
			return;
		}
		// The units the Units screen shows for blank ones.
		UiHelper.account.weightUnit = "kg";
		UiHelper.account.heightUnit = "m";
		UiHelper.account.bpUnit = "mmHg";
		UiHelper.account.distanceUnit = "km";
		// The password was passed on from the earlier sign-up step in the extra "password".
		ApiClient.register(getApplicationContext(), UiHelper.account,
				getIntent().getStringExtra("password"), new NewUserRegisterCallback(this));
	}
}
