/*
 * Drives the alarm clock feature. The steps screen's clock button checks BLE support, then adapter
 * state, then for a matching band before it starts ClockActivity. ClockActivity shows three alarm
 * rows, read from and written back to the member's AlarmClock in SyncManager. After each click the
 * main looper is idled so the save has run before the stored AlarmClock is read again. All tests
 * use the "m1" member from TestSupport.login, and the c field holds the open activity.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrovia.TestSupport;
import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The steps screen's clock button and the alarm clock screen. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
	/**
	 * Holds the ClockActivity under test so the text, on and click helpers can find its views.
	 */
	ClockActivity c;

	/**
	 * Clicks the view, then checks that the latest toast shows the given string resource.
	 */
	void tip(View b, int message) {
		b.performClick();
		assertEquals(b.getContext().getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clockButtonChecksInOrder() throws Exception {
		// The checks run in a fixed order, and each failing check hides the ones after it. First
		// comes the BLE feature, then the enabled adapter, then a device of type "04".
		TestSupport.login();
		StepsScreenTest.open();
		MainActivity a = StepsScreenTest.a;
		View b = StepsScreenTest.f.getView().findViewById(R.id.clock_btn);
		tip(b, R.string.no_ble);
		shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		tip(b, R.string.bluetooth_off);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// A device of type "03" does not satisfy the check. Only after a "04" device is added does
		// the click start ClockActivity.
		TestSupport.addDevice("d3", "03", 1, 1);
		tip(b, R.string.no_sleep_device);
		TestSupport.addDevice("d4", "04", 1, 1);
		b.performClick();
		assertEquals(ClockActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, b.getVisibility());
		// Saving a type "04" device with communication type 6 makes the reopened steps screen hide
		// the clock button. The button becomes INVISIBLE rather than GONE, so it keeps its space.
		Device d = new Device();
		d.id = "d6";
		d.accountId = "a1";
		d.deviceType = "04";
		d.communicationType = 6;
		DatabaseManager.getInstance(a).saveOrUpdate(d);
		StepsScreenTest.open();
		assertEquals(View.INVISIBLE, StepsScreenTest.f.getView().findViewById(R.id.clock_btn).getVisibility());
	}

	String text(int id) {
		return ((TextView) c.findViewById(id)).getText().toString();
	}

	/**
	 * A switch counts as on when its drawable was created from btn_open.
	 */
	boolean on(int id) {
		return shadowOf(((ImageButton) c.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.btn_open;
	}

	AlarmClock click(int id) {
		return click(c.findViewById(id));
	}

	/**
	 * The main looper is idled after the click so the posted save has run before the stored
	 * AlarmClock is read back.
	 */
	AlarmClock click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return SyncManager.getInstance().getAlarmClock("m1");
	}

	@Test
	public void alarmRowsSwitchesAndTimeDialog() {
		TestSupport.login();
		// Without a band of type "04" the alarm screen finishes straight away.
		ActivityController<ClockActivity> k = Robolectric.buildActivity(ClockActivity.class).setup();
		assertTrue(k.get().isFinishing());
		k.destroy();
		TestSupport.addDevice("d4", "04", 1, 1);
		AlarmClock s = new AlarmClock();
		s.firstHour = 19;
		s.firstMinute = 5;
		// The test expects the stored day value 34 to show as "Mon Fri ". A row with no saved
		// alarm shows 00:00 and hides its day text.
		s.firstDays = 34;
		s.firstState = 2;
		SyncManager.getInstance().saveAlarmClock("m1", s);
		c = Robolectric.buildActivity(ClockActivity.class).setup().get();
		assertEquals("19:05", text(R.id.time1_text));
		assertEquals("Mon Fri ", text(R.id.time1_text_cc));
		assertTrue(on(R.id.time1_checkBox));
		assertEquals("00:00", text(R.id.time2_text));
		assertEquals(View.INVISIBLE, c.findViewById(R.id.time2_text_cc).getVisibility());
		assertFalse(on(R.id.time2_checkBox));
		// Switching the system setting to 12-hour format changes the next refresh: 19:05 shows as
		// 07:05 with PM, and midnight shows as 12:00 with AM.
		Settings.System.putString(c.getContentResolver(), Settings.System.TIME_12_24, "12");
		// Turning on an empty row sets state 1 and today's weekday flag from DAY_FLAGS, and the
		// row shows "Once".
		s = click(R.id.time2_checkBox);
		assertEquals(1, s.secondState);
		assertEquals(AlarmClock.DAY_FLAGS[Calendar.getInstance().get(7)], s.secondDays);
		assertTrue(on(R.id.time2_checkBox));
		assertEquals(View.VISIBLE, c.findViewById(R.id.time2_text_cc).getVisibility());
		assertEquals("Once", text(R.id.time2_text_cc));
		assertEquals("07:05", text(R.id.time1_text));
		assertEquals("PM", text(R.id.time1_12_text));
		assertEquals("AM12:00", text(R.id.time2_12_text) + text(R.id.time2_text));
		// Turning that one-off row off clears both its state and its days to 0.
		s = click(R.id.time2_checkBox);
		assertEquals(0, s.secondState + s.secondDays);
		assertFalse(on(R.id.time2_checkBox));
		// Turning off a repeating row sets state 0 but keeps its days. Turning it back on
		// therefore restores state 2.
		s = click(R.id.time1_checkBox);
		assertEquals(0, s.firstState);
		assertEquals(34, s.firstDays);
		assertFalse(on(R.id.time1_checkBox));
		assertEquals(2, click(R.id.time1_checkBox).firstState);
		// The dialog's day buttons toggle, so the second click on time5 clears it again. The
		// positive button then saves the hour, the minute and the chosen days (10, shown as "Mon
		// Wed "), with state 2.
		c.findViewById(R.id.time3_btn).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		TimePicker p = (TimePicker) d.findViewById(R.id.tp_clock_timePicker);
		assertSame(c, p.getContext());
		p.setCurrentHour(12);
		p.setCurrentMinute(30);
		d.findViewById(R.id.time2).performClick();
		d.findViewById(R.id.time4).performClick();
		d.findViewById(R.id.time5).performClick();
		d.findViewById(R.id.time5).performClick();
		s = click(d.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(12, s.thirdHour);
		assertEquals(30, s.thirdMinute);
		assertEquals(10, s.thirdDays);
		assertEquals(2, s.thirdState);
		assertEquals("12:30", text(R.id.time3_text));
		assertEquals("PM", text(R.id.time3_12_text));
		assertEquals("Mon Wed ", text(R.id.time3_text_cc));
		assertTrue(on(R.id.time3_checkBox));
	}
}
