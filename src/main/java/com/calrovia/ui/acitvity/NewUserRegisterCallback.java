/*
 * Handles the server's answer to registration. On 200 it builds the first member from the form and
 * logs the account in with it. NewUserLoginListener then opens the main screen.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.api.ResponseCallback;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.UiHelper;

import java.util.UUID;

/**
 * Result of registering the new account: 200 carries its id; the member is made from the form, the
 * account logged in and the main screen opened.
 */
class NewUserRegisterCallback extends ResponseCallback {
	final NewUserMessageActivity activity;

	NewUserRegisterCallback(NewUserMessageActivity newUserMessageActivity) {
		activity = newUserMessageActivity;
	}

	@Override
	public void onResponse(int code, String response) {
		if (code == 200) {
			// The response body is taken as the new account's id.
			UiHelper.account.id = response;
			Member member = new Member();
			// The member id is generated on the device, not sent by the server.
			member.id = UUID.randomUUID().toString();
			member.accountId = response;
			// 1 for the male button, 2 for any other checked one.
			member.sex = activity.sexGroup.getCheckedRadioButtonId() == R.id.new_user_male ? 1 : 2;
			member.birthday = activity.birthdayET.getText().toString().trim();
			member.height = activity.height;
			member.weight = activity.weight;
			member.enableBloodPressure = true;
			member.enableWeight = true;
			member.enablePedometer = true;
			member.enableHeight = true;
			SyncManager.getInstance().login(UiHelper.account, member, new NewUserLoginListener(activity));
			// setMemberId runs right after login is called, not in the login listener.
			UiHelper.setMemberId(member.id);
		} else if (code == 424)
			activity.showSimpleDialogTips(R.string.account_registered);
		else
			activity.showSimpleDialogTips(R.string.network_error);
	}

	@Override
	public void onFailure(Throwable throwable, String response) {
		activity.showSimpleDialogTips(R.string.network_error);
	}
}
