/*
 * Presents three password fields masked with PasswordTransformationMethod and a submit button
 * whose clicks go to a ChangePasswordClickListener built with this activity. The click and logout
 * listeners are field initializers, so they exist before onCreate runs. onCreate finishes when no
 * account is present; otherwise initTitle runs initBase, then init, then sets the title.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ade.adeVitalplus.R;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.common.CompletionListener;

public class ChangePasswordActivity extends BaseActivity {
	SyncManager syncManager;
	EditText old_pw;
	EditText new_pw;
	EditText new_pw_ag;
	private Button changePasswordButton;
	private void init() {
		old_pw = (EditText) findViewById(R.id.set_old_pw_et);
		// Masking is applied in code, so typed characters display hidden after this call.
		old_pw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		new_pw = (EditText) findViewById(R.id.new_pw_et);
		new_pw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		new_pw_ag = (EditText) findViewById(R.id.new_pw_ag_et);
		new_pw_ag.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		changePasswordButton = (Button) findViewById(R.id.change_password_button);
		// click is already set by its field initializer at construction, so it is non-null here.
		changePasswordButton.setOnClickListener(click);
	}

	private void initTitle() {
		initBase();
		init();
		mTitleText.setText(R.string.headName_cgpswd);
	}

	View.OnClickListener click = new ChangePasswordClickListener(this);

	/**
	 * Built at construction with this activity and kept as a CompletionListener field for
	 * completion callbacks.
	 */
	CompletionListener logOutCallBack = new LogoutCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		syncManager = SyncManager.getInstance();
		// Without an account the screen closes before any view lookup or listener wiring.
		if (syncManager.getAccount() == null) {
			finish();
			return;
		}
		initTitle();
	}
}
