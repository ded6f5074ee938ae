/*
 * The app's hub. On create it installs the SyncManager's data listener and connects a Google API
 * client. On each resume it shows either the sign-up buttons or the app buttons, depending on
 * login. The steps and sleep buttons put a fragment in the container and hide the menu. Back
 * removes that fragment before it leaves the screen, and new data from the SyncManager refreshes
 * the fragment through refreshShown.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrovia.datasync.SyncManager;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The start screen: sign-up buttons when logged out, the app's screens when logged in. Steps and
 * sleep are shown in its container; back returns to the buttons.
 */
public class MainActivity extends BaseActivity {
	/**
	 * Hidden while a fragment fills the container.
	 */
	private View menu;
	private View signUpButtons;
	private View appButtons;
	/** The fragment shown in the container, or null. */
	BaseFragment shown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initBase();
		mTitleText.setText(R.string.app_name);
		menu = findViewById(R.id.main_menu);
		signUpButtons = findViewById(R.id.main_signup);
		appButtons = findViewById(R.id.main_app);
		// Replaced each time this activity is created, so data events always reach the newest
		// instance.
		SyncManager.getInstance().dataListener = new MainDataListener(this);
		SyncManager.getInstance().googleApiClient = new GoogleApiClient();
		SyncManager.getInstance().googleApiClient.connect();
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean loggedIn = SyncManager.getInstance().isLoggedIn();
		// Rechecked on every resume because login and logout happen in other activities.
		signUpButtons.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		appButtons.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (shown != null) {
			// Removing the fragment and clearing shown lets a second back press leave the
			// activity.
			getFragmentManager().beginTransaction().remove(shown).commit();
			shown = null;
			menu.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	private void show(BaseFragment fragment) {
		// replace, not add, so the container never holds more than one fragment.
		getFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
		shown = fragment;
		menu.setVisibility(View.GONE);
	}

	/**
	 * New data refreshes the fragment shown.
	 */
	final void refreshShown() {
		// getView is null before the fragment's view exists or after it is destroyed; refreshing
		// then is skipped.
		if (shown != null && shown.getView() != null) {
			// refresh runs before startRefresh for the same fragment.
			shown.refresh();
			shown.startRefresh();
		}
	}

	public void onClick(View v) {
		// Ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.main_signup_email:
			startActivity(new Intent(this, RegistrationActivity.class));
			break;
		case R.id.main_signup_phone:
			startActivity(new Intent(this, RegistrationTelephoneActivity.class));
			break;
		case R.id.main_steps:
			show(new MainScreenFragment());
			break;
		case R.id.main_sleep:
			show(new SleepChartFragment());
			break;
		case R.id.main_step_goal:
			startActivity(new Intent(this, SeekBarGoalActivity.class));
			break;
		case R.id.main_sleep_goal:
			startActivity(new Intent(this, SleepGoalActivity.class));
			break;
		case R.id.main_settings:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}
}
