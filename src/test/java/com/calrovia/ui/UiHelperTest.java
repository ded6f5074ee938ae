/*
 * Checks UiHelper's static calls under Robolectric: week bounds, BMI labels and icon resources,
 * one-decimal rounding, and the member id, device list and clock mode that UiHelper keeps as
 * static state shared by every caller. Strings are read through the SyncManager context, so the
 * app's resources must be loaded. TestSupport.login supplies the member id. The last test sets
 * clock mode back to 0 so later tests see the default.
 */
package com.calrovia.ui;

import static org.junit.Assert.*;

import com.ade.adeVitalplus.R;
import com.calrovia.TestSupport;
import com.calrovia.ble.bean.DeviceInfo;
import com.calrovia.datasync.SyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

/** UiHelper's public calls. */
@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {
	/**
	 * Builds a local-time instant in one fixed month. Calendar.clear() runs first so no field of
	 * the current time leaks in. In that month day 10 is a Monday and day 16 the following Sunday.
	 */
	private static long at(int day, int h, int m, int s, int ms) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.JUNE, day, h, m, s);
		c.set(Calendar.MILLISECOND, ms);
		return c.getTimeInMillis();
	}

	@Test
	public void weekRunsMondayToSunday() {
		// Monday 00:00, a Thursday morning and Sunday noon must all map to the same week. The week
		// starts at the Monday's first millisecond and ends at the Sunday's last, 23:59:59.999.
		long monday = at(10, 0, 0, 0, 0), sunday = at(16, 23, 59, 59, 999);
		for (long t : new long[] { monday, at(13, 9, 0, 0, 0), at(16, 12, 0, 0, 0) }) {
			assertEquals(monday, UiHelper.getWeekStartMillis(t));
			assertEquals(sunday, UiHelper.getWeekEndMillis(t));
		}
	}

	@Test
	public void bmiLabelsAndIcons() {
		android.content.Context c = SyncManager.getInstance().context;
		int[] label = { R.string.textview_bmi_type1, R.string.textview_bmi_type2, R.string.textview_bmi_type2,
				R.string.textview_bmi_type3, R.string.textview_bmi_type3, R.string.textview_bmi_type4 };
		// Each pair of values straddles one cut: 18.4 and 18.5, 24.9 and 25, 29.9 and 30. Each
		// threshold value itself falls in the higher band.
		double[] bmi = { 18.4, 18.5, 24.9, 25, 29.9, 30 };
		for (int i = 0; i < bmi.length; i++)
			assertEquals(c.getString(label[i]), UiHelper.getBmiLabel(bmi[i]));
		// 170 cm and 65 kg give a BMI near 22.5, which is in the second band.
		assertEquals(c.getString(R.string.textview_bmi_type2), UiHelper.getBmiLabelByHeightWeight(170, 65));
		// Each row holds a height, a weight and the offset expected above the base resource id.
		// Neighbouring rows sit on both sides of a cut, so moving any threshold changes at least
		// one row's expected offset.
		double[][] cases = { { 49, 70, 0 }, { 175, 34, 0 }, { 129, 50, 0 }, { 130, 59, 2 }, { 140, 50, 3 },
				{ 160, 50, 4 }, { 180, 50, 5 }, { 89, 60, 0 }, { 90, 84, 1 }, { 135, 70, 2 }, { 150, 70, 3 },
				{ 179, 70, 4 }, { 185, 70, 5 }, { 100, 85, 2 }, { 150, 89, 3 }, { 100, 90, 3 }, { 175, 99, 4 },
				{ 185, 95, 5 }, { 100, 100, 4 }, { 180, 109, 5 }, { 100, 110, 5 } };
		for (double[] k : cases)
			assertEquals(Arrays.toString(k), 2131165548 + (int) k[2], UiHelper.getBmiIconRes(k[0], k[1]));
	}

	@Test
	public void roundingMemberDevicesAndClock() {
		// 2.25 gives 2.3 and -1.25 gives -1.3, while 2.24 gives 2.2. Halves therefore round away
		// from zero.
		assertEquals(2.3, UiHelper.roundToOneDecimal(2.25), 0);
		assertEquals(2.2, UiHelper.roundToOneDecimal(2.24), 0);
		assertEquals(-1.3, UiHelper.roundToOneDecimal(-1.25), 0);
		// A null member id reads back as an empty string. Login then sets it to the test member
		// "m1".
		UiHelper.setMemberId(null);
		assertEquals("", UiHelper.getMemberId());
		TestSupport.login();
		assertEquals("m1", UiHelper.getMemberId());
		// A null device list is stored as an empty list, not null, so readers can iterate it
		// without a check.
		UiHelper.setDeviceList(null);
		assertTrue(UiHelper.deviceList.isEmpty());
		DeviceInfo d = new DeviceInfo();
		UiHelper.setDeviceList(Arrays.asList(d));
		assertEquals(Arrays.asList(d), UiHelper.deviceList);
		UiHelper.setClockMode(1);
		assertEquals(1, UiHelper.getClockMode());
		UiHelper.setClockMode(0);
	}
}
