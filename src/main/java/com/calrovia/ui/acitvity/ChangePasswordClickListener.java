/*
 * Runs the form checks from cheapest to costliest, so that the server is contacted only when every
 * local check passes. The callback receives the plain new password.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.api.ApiClient;
import com.calrovia.dp.bean.Account;
import com.calrovia.util.PasswordUtil;

/**
 * Checks the change-password form in order, the first failure showing its tip, then asks the
 * server to change the password.
 */
class ChangePasswordClickListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

	ChangePasswordClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String oldPassword = activity.old_pw.getText().toString();
		String password = activity.new_pw.getText().toString();
		String again = activity.new_pw_ag.getText().toString();
		Account account = activity.syncManager.getAccount();
		// Any empty field wins over every other tip, even when the other fields are also wrong.
		if (oldPassword.length() == 0 || password.length() == 0 || again.length() == 0)
			activity.showSimpleDialogTips(R.string.password_empty);
		else if (password.length() < 6 || password.length() > 16)
			activity.showSimpleDialogTips(R.string.password_length);
		else if (!password.equals(again))
			activity.showSimpleDialogTips(R.string.password_differ);
		else if (!PasswordUtil.encode(oldPassword).equals(account.password))
			activity.showSimpleDialogTips(R.string.password_old_wrong);
		else if (!activity.checkNetwork())
			activity.showSimpleDialogTips(R.string.network_error);
		else
			ApiClient.changePassword(activity.getApplicationContext(), account.username, oldPassword,
					password, new ChangePasswordCallback(activity, account, password));
	}
}
