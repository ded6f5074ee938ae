/*
 * ChangePasswordClickListener builds this with the plain new password and the current account. A
 * success stores the password in the database and then logs out.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.api.ResponseCallback;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.db.DatabaseManager;
import com.calrovia.util.PasswordUtil;

/**
 * 200 stores the new password in the account and logs out; anything else shows a tip.
 */
class ChangePasswordCallback extends ResponseCallback {
	final ChangePasswordActivity activity;
	final Account account;
	final String password;

	ChangePasswordCallback(ChangePasswordActivity activity, Account account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onResponse(int code, String response) {
		if (code != 200) {
			// 401 means the server rejected the old password; every other non-200 code is shown as
			// a network error.
			activity.showSimpleDialogTips(code == 401 ? R.string.password_old_wrong : R.string.network_error);
			return;
		}
		// Stored encoded, the same form the click listener compares the typed old password
		// against.
		account.password = PasswordUtil.encode(password);
		DatabaseManager.getInstance(activity.syncManager.context).saveOrUpdate(account);
		// Logging out only after the save makes the next login use the new password.
		activity.syncManager.logout(activity.logOutCallBack);
	}

	@Override
	public void onFailure(Throwable throwable, String response) {
		activity.showSimpleDialogTips(R.string.network_error);
	}
}
