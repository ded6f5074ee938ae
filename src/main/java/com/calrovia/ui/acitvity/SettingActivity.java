/*
 * Shows the settings menu, routes taps on its six items to one shared listener, and listens for
 * the logout broadcast while it exists. The receiver is registered in onCreate and unregistered in
 * onDestroy. The static instance points to the live screen between those two calls.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.common.CompletionListener;
import com.calrovia.ui.UiHelper;

import java.util.Map;

public class SettingActivity extends BaseActivity {
	/**
	 * Set only after setup completes and cleared in onDestroy.
	 */
	public static SettingActivity instance = null;
	SyncManager syncManager;
	Account account;
	View.OnClickListener click = new SettingItemClickListener(this);
	CompletionListener logOutCallBack = new LogoutCallback(this);
	BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initBase();
		IntentFilter filter = new IntentFilter(UiHelper.logoutAccountAction);
		// From Android 13 (API 33) a receiver flag is required; this receiver is registered as not
		// exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(logoutReceiver, filter, RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(logoutReceiver, filter);

		// The receiver is registered before the account check, so it is in place even when the
		// screen finishes at once, and onDestroy still unregisters it.
		syncManager = SyncManager.getInstance();
		account = syncManager.getAccount();
		if (account == null) {
			finish();
			return;
		}

		mTitleText.setText(R.string.preference_settings);

		findViewById(R.id.setting_unit).setOnClickListener(click);
		findViewById(R.id.setting_time).setOnClickListener(click);
		findViewById(R.id.set_main_page).setOnClickListener(click);
		findViewById(R.id.setting_password).setOnClickListener(click);
		findViewById(R.id.setting_about).setOnClickListener(click);
		findViewById(R.id.setting_log_out).setOnClickListener(click);
		
		Map modules = UiHelper.getResourceMap(mContext);
		// A negative map entry hides the main-page item.
		if ((Integer)modules.get("enableSettingMainPage")<0) {
			findViewById(R.id.set_main_page).setVisibility(View.GONE);
		}

		instance = this;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		instance = null;
		super.onDestroy();
	}

}
