/*
 * Covers the settings screen and each screen it opens: the navigation rows, log-out, the main page
 * module switches, units pushed to the band through BleManager, sleep time with its wake alarm,
 * the about pages and password change. State is shared through the SyncManager singleton and
 * through UiHelper's static account and member id. Every test starts from TestSupport.login except
 * the password test, which builds its account by hand.
 */
package com.calrovia.ui.acitvity;

import static com.calrovia.ui.acitvity.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrovia.TestSupport;
import com.calrovia.ble.BleManager;
import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.ble.bean.DistanceUnit;
import com.calrovia.ble.bean.HourFormat;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.db.DatabaseManager;
import com.calrovia.ui.UiHelper;
import com.calrovia.util.PasswordUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Map;

/** Settings and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final SyncManager sm = SyncManager.getInstance();

	@Test
	public void rowsOpenScreensAndLogOut() {
		TestSupport.login();
		// The MainActivity controller is kept so it can be paused and resumed after log-out. On
		// resume the activity re-checks the login and shows the sign-up view.
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		click(mc.get(), R.id.main_settings);
		SettingActivity s = next(mc.get(), SettingActivity.class);
		// rows and to are parallel arrays: clicking each row must start the activity class at the
		// same index.
		int[] rows = { R.id.setting_unit, R.id.setting_time, R.id.set_main_page, R.id.setting_about, R.id.setting_password };
		Class[] to = { UnitActivity.class, SetSleepTimeActivity.class, SetMainActivity.class,
				AboutListsenseActivity.class, ChangePasswordActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(s, rows[i]);
			next(s, to[i]);
		}
		// Log-out asks for confirmation first. ok accepts the dialog carrying the given message,
		// after which the session ends and settings finishes.
		click(s, R.id.setting_log_out);
		ok(R.string.logout_message);
		assertFalse(sm.isLoggedIn());
		assertTrue(s.isFinishing());
		mc.pause().resume();
		assertEquals(View.VISIBLE, mc.get().findViewById(R.id.main_signup).getVisibility());
		assertEquals(View.GONE, mc.get().findViewById(R.id.main_app).getVisibility());
	}

	@Test
	public void mainPageModules() {
		TestSupport.login();
		SetMainActivity a = open(SetMainActivity.class);
		// Each row click toggles one module flag on the member and that row's tick view together.
		click(a, R.id.set_main_page_bp_layout);
		assertFalse(a.member.enableBloodPressure);
		assertEquals(View.GONE, a.set_main_page_bp.getVisibility());
		click(a, R.id.set_main_page_bp_layout);
		assertTrue(a.member.enableBloodPressure);
		assertEquals(View.VISIBLE, a.set_main_page_bp.getVisibility());
		// Clicking all four rows leaves every module off. With none enabled, back shows an error
		// toast and the screen stays open.
		int[] rows = { R.id.set_main_page_bp_layout, R.id.set_main_page_weight_layout,
				R.id.set_main_page_sport_layout, R.id.set_main_page_height_layout };
		for (int row : rows)
			click(a, row);
		a.onBackPressed();
		tip(R.string.error_set_main_page);
		assertFalse(a.isFinishing());
		// Turning the sport row back on lets back finish and save. Only the pedometer flag is left
		// on.
		click(a, R.id.set_main_page_sport_layout);
		a.onBackPressed();
		assertTrue(a.isFinishing());
		Member m = sm.getMember("m1");
		assertTrue(m.enablePedometer);
		assertFalse(m.enableBloodPressure || m.enableWeight || m.enableHeight);
		// Mapping enableHeight to -1 in the resource map hides the height row and clears the flag,
		// even though the saved member had height on. The finally block puts 1 back so later reads
		// of the map see the usual value.
		Map modules = UiHelper.getResourceMap(a);
		modules.put("enableHeight", -1);
		try {
			m.enableHeight = true;
			sm.saveMember(m);
			a = open(SetMainActivity.class);
			assertEquals(View.GONE, a.findViewById(R.id.set_main_page_height_layout).getVisibility());
			assertFalse(a.member.enableHeight);
			assertEquals(View.VISIBLE, a.findViewById(R.id.set_main_page_sport_layout).getVisibility());
		} finally {
			modules.put("enableHeight", 1);
		}
	}

	@Test
	public void unitsSavedAndPushedToBand() {
		TestSupport.login();
		TestSupport.addDevice("d1", "04", 1, 1);
		UnitActivity u = open(UnitActivity.class);
		// Leaving the units screen pushes the member's data to the band: weight in kg, height in
		// metres, age, and the hour and distance formats. The weekly step target sent is seven
		// times the daily goal.
		click(u, R.id.title_left);
		PedometerUserInfo p = BleManager.getInstance().getPedometerUserInfo();
		assertEquals("d1", p.deviceId);
		assertEquals(70f, p.weight, 0);
		assertEquals(1.75f, p.height, 1e-6);
		assertEquals(30, p.age);
		assertEquals(70000, p.weeklyStepTarget);
		assertEquals(HourFormat.HOUR_24, p.hourFormat);
		assertEquals(DistanceUnit.KILOMETER, p.distanceUnit);
		// A daily goal of 8000 becomes a weekly target of 56000. Setting the setting_24hour
		// preference to false switches the band to 12-hour format.
		sm.saveStepGoal("m1", 1, System.currentTimeMillis(), 8000);
		PreferenceManager.getDefaultSharedPreferences(u).edit().putBoolean("setting_24hour", false).commit();
		u = open(UnitActivity.class);
		assertTrue(((android.widget.RadioButton) u.findViewById(R.id.kg)).isChecked());
		for (int id : new int[] { R.id.lb, R.id.ft, R.id.kPa, R.id.mile })
			click(u, id);
		click(u, R.id.title_left);
		Account a = sm.getAccount();
		assertEquals("lb ft kPa mile", a.weightUnit + " " + a.heightUnit + " " + a.bpUnit + " " + a.distanceUnit);
		p = BleManager.getInstance().getPedometerUserInfo();
		assertEquals(56000, p.weeklyStepTarget);
		assertEquals(HourFormat.HOUR_12, p.hourFormat);
		assertEquals(DistanceUnit.MILE, p.distanceUnit);
		// With a member id that matches no member, the screen still finishes on back.
		UiHelper.setMemberId("gone");
		u = open(UnitActivity.class);
		click(u, R.id.title_left);
		assertTrue(u.isFinishing());
	}

	private static void time(TimePicker t, int h, int m) {
		t.setCurrentHour(h);
		t.setCurrentMinute(m);
	}

	@Test
	public void sleepTimeAndWakeAlarm() {
		TestSupport.login();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 22);
		c.set(Calendar.MINUTE, 30);
		// Sleep starts at 22:30 and lasts 525 minutes, so the end clock should read 7:15.
		sm.saveSleepTime("m1", c.getTimeInMillis(), c.getTimeInMillis() + 525 * 60000L, 1, true);
		SetSleepTimeActivity a = open(SetSleepTimeActivity.class);
		assertEquals("22:30 7:15", a.mySleepStartClock.getCurrentHour() + ":" + a.mySleepStartClock.getCurrentMinute()
				+ " " + a.mySleepEndClock.getCurrentHour() + ":" + a.mySleepEndClock.getCurrentMinute());
		assertTrue(a.mySleepEndClock.isEnabled());
		assertEquals(R.drawable.sleep_switch_on_icon, icon(a, R.id.sleep_time_switch));
		assertEquals(R.drawable.sleep_switch_off_icon, icon(a, R.id.sleep_switch));
		// Moving the wake time to 6:00 gives 450 minutes of sleep. Turning the wake switch on
		// saves an alarm at 6:00 with switch state 1 and the repeat value 127 the test expects.
		time(a.mySleepEndClock, 6, 0);
		click(a, R.id.sleep_switch);
		click(a, R.id.title_left);
		assertTrue(a.isFinishing());
		SleepTime t = sm.getSleepTime("m1");
		assertEquals(450 * 60000L, t.endTime - t.startTime, 1000);
		AlarmClock k = sm.getAlarmClock("m1");
		assertEquals("1 6:0 127", k.switchState + " " + k.hour + ":" + k.minute + " " + k.repeatWeekdays);
		a = open(SetSleepTimeActivity.class);
		assertEquals(R.drawable.sleep_switch_on_icon, icon(a, R.id.sleep_switch));
		// An end time equal to the start time is rejected on back with a toast, and the screen
		// stays open.
		time(a.mySleepEndClock, 22, 30);
		a.onBackPressed();
		tip(R.string.sleep_time_set_invalid);
		assertFalse(a.isFinishing());
		// Turning the sleep time switch off allows the screen to be left. It saves both the sleep
		// time and the wake alarm as disabled.
		click(a, R.id.sleep_time_switch);
		time(a.mySleepEndClock, 7, 0);
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(0, sm.getSleepTime("m1").isEnable);
		assertEquals(0, sm.getAlarmClock("m1").switchState);
	}

	private static int icon(android.app.Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aboutAndDevices() {
		TestSupport.login();
		AboutListsenseActivity a = open(AboutListsenseActivity.class);
		// The version text is the app name followed by " V1.0".
		assertEquals(a.getString(R.string.app_name) + " V1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
		click(a, R.id.tv_webside);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.example.com", web.getDataString());
		// These arrays are parallel. The row at index i must open AboutDeviceActivity with
		// deviceType extra i, and that screen must show the title, image and text at the same
		// index.
		int[] rows = { R.id.deviceContent1, R.id.deviceContent2, R.id.deviceContent3 };
		String[] titles = { "Vitaro ANALYSIS", "Vitaro PRESSURE", "Vitaro ACTIVITY" };
		int[] pics = { R.drawable.image_fat_scales, R.drawable.image_bloodpressure, R.drawable.image_activity };
		int[] texts = { R.string.analysisInfo, R.string.pressureInfo, R.string.ativityInfo };
		for (int i = 0; i < 3; i++) {
			click(a, rows[i]);
			AboutDeviceActivity d = next(a, AboutDeviceActivity.class);
			assertEquals(i, d.getIntent().getIntExtra("deviceType", -1));
			assertEquals(titles[i], d.mTitleText.getText().toString());
			assertEquals(pics[i], shadowOf(d.findViewById(R.id.device_img).getBackground()).getCreatedFromResId());
			assertEquals(d.getString(texts[i]), ((TextView) d.findViewById(R.id.device_info)).getText().toString());
		}
	}

	/**
	 * Fills the three password fields and presses change. The toast is checked only when tip is
	 * non-zero, because the success path shows none.
	 */
	private static void pw(ChangePasswordActivity c, String old, String pw, String again, int tip) {
		text(c, R.id.set_old_pw_et, old);
		text(c, R.id.new_pw_et, pw);
		text(c, R.id.new_pw_ag_et, again);
		click(c, R.id.change_password_button);
		if (tip != 0)
			tip(tip);
	}

	@Test
	public void changePassword() {
		// Builds the account without login: a hand-made account is put in UiHelper, then
		// NewUserMessageActivity runs with the password extra. Its newUser step leaves the session
		// logged in.
		UiHelper.account = new Account();
		UiHelper.account.username = "p@example.com";
		UiHelper.account.password = PasswordUtil.encode("secret1");
		Intent i = new Intent().putExtra("password", "secret1");
		newUser(Robolectric.buildActivity(NewUserMessageActivity.class, i).setup().get());
		SettingActivity s = open(SettingActivity.class);
		ChangePasswordActivity c = open(ChangePasswordActivity.class);
		pw(c, "secret1", "", "secret22", R.string.password_empty);
		pw(c, "secret1", "12345", "12345", R.string.password_length);
		pw(c, "secret1", "secret22", "secret23", R.string.password_differ);
		// The typed old password is checked against the value stored for this user in the
		// api_accounts preferences. A stored value that differs fails the change even when the
		// typed password matches the account.
		c.getSharedPreferences("api_accounts", 0).edit().putString("pw_p@example.com", "secret0").commit();
		pw(c, "secret1", "secret22", "secret22", R.string.password_old_wrong);
		c.getSharedPreferences("api_accounts", 0).edit().putString("pw_p@example.com", "secret1").commit();
		// Once the stored value matches again, a wrong typed old password still fails.
		pw(c, "secret2", "secret22", "secret22", R.string.password_old_wrong);
		assertTrue(sm.isLoggedIn());
		String id = sm.accountId;
		// A valid change logs the user out and closes both the change and settings screens. It
		// also saves the encoded new password on the account row.
		pw(c, "secret1", "secret22", "secret22", 0);
		assertFalse(sm.isLoggedIn());
		assertTrue(c.isFinishing() && s.isFinishing());
		Account a = (Account) DatabaseManager.getInstance(sm.context).queryOne(Account.class, "id = ?", new String[] { id });
		assertEquals(PasswordUtil.encode("secret22"), a.password);
	}
}
