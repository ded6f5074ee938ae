/*
 * Routes taps on settings rows by view id. Logout first asks for confirmation, with
 * ExitDialogCallback run on confirm and no action on cancel. The other known ids each open their
 * settings screen, and any other id is ignored.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_log_out:
			activity.showSimpleDialogTips(R.string.logout_title,
					R.string.logout_message, R.string.logout_confirm, new ExitDialogCallback(this),
					R.string.cancel, null);
			break;
		case R.id.set_main_page:
			activity.startActivity(new Intent(SettingActivity.mContext,SetMainActivity.class));
			break;
		case R.id.setting_about:
			activity.startActivity(new Intent(SettingActivity.mContext,AboutListsenseActivity.class));
			break;
		case R.id.setting_unit:
			activity.startActivity(new Intent(SettingActivity.mContext,UnitActivity.class));
			break;
		case R.id.setting_time:
			activity.startActivity(new Intent(SettingActivity.mContext, SetSleepTimeActivity.class));
			break;
		case R.id.setting_password:
			// The password screen receives its title in the "title" extra.
			Intent password = new Intent(SettingActivity.mContext,ChangePasswordActivity.class);
			password.putExtra("title", activity.getString(R.string.change_password));
			activity.startActivity(password);
			break;
		}
	}
}
