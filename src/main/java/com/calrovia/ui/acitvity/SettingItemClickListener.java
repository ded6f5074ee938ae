package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

/**
 * Dispatches the settings rows. Ids not listed here are ignored.
 */
class SettingItemClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_log_out:
			// Exit asks for confirmation first. ExitDialogCallback runs on the confirm button, and
			// the other button has no listener.
			activity.showSimpleDialogTips(2131165362,
					2131165364, 2131165361, new ExitDialogCallback(this),
					2131165271, null);
			break;
		case R.id.set_main_page:
			Intent settingAll = new Intent(SettingActivity.mContext,SetMainActivity.class);
			activity.startActivity(settingAll);
			break;
		case R.id.setting_about:
			Intent about = new Intent(SettingActivity.mContext,AboutListsenseActivity.class);
			activity.startActivity(about);
			break;
		case R.id.setting_unit:
			Intent unit = new Intent(SettingActivity.mContext,UnitActivity.class);
			activity.startActivity(unit);
			break;
		case R.id.setting_time:
			activity.startActivity(new Intent(SettingActivity.mContext, SetSleepTimeActivity.class));
			break;
		case R.id.setting_password:
			Intent password = new Intent(SettingActivity.mContext,ChangePasswordActivity.class);
			password.putExtra("title", activity.getString(2131165506));
			activity.startActivity(password);
			break;
		}
	}
}
