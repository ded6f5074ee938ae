/*
 * Drives the sleep screen inside a Robolectric MainActivity. Nights are fed through SyncManager as
 * A4 sleep records, and the screen is opened from the main menu. Every click waits for the
 * fragment's refresh thread before any label or chart series is read. Data saved while the screen
 * is open only shows once a later click re-runs the refresh. The tests cover the Day, Week and
 * Month cycle of the mode button, stepping with previous and next, and tapping bars, sharing and
 * going back.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovia.TestSupport;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/** The sleep screen opened from MainActivity's Sleep button. */
@RunWith(RobolectricTestRunner.class)
public class SleepScreenTest {
	/**
	 * Rebuilt on every open(); click() and t() read their views from it.
	 */
	MainActivity a;
	/**
	 * Re-read from a.shown after every click, so it follows whichever fragment is showing and is
	 * null once none is.
	 */
	SleepChartFragment f;

	@Before
	public void setUp() {
		TestSupport.login();
	}

	/**
	 * Start of the day offset days from today; the tests add 3600000 to it to put a night at 01:00
	 * of that day.
	 */
	static long day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, offset);
		return TimeRangeUtil.startOfDay(c.getTimeInMillis());
	}

	/** A night from start of deep, light and awake 5-minute states, through the A4 sleep path. */
	static void night(long start, int deep, int light, int awake) {
		// State i is 0 for the first deep entries, 1 for the next light ones and 2 for the rest,
		// so night(t, 27, 9, 2) gives 38 states: 27 zeros, 9 ones and 2 twos, that is 135, 45 and
		// 10 minutes. Because the loop starts at 1 after the leading "0", a night always opens
		// with one deep state, even when deep is 0.
		StringBuilder s = new StringBuilder("0");
		for (int i = 1; i < deep + light + awake; i++)
			s.append(',').append(i < deep ? 0 : i < deep + light ? 1 : 2);
		SleepInfoA4 r = new SleepInfoA4();
		r.memberId = "m1";
		r.startTime = start;
		r.states = s.toString();
		// Saved for member m1, the same member the sleep goal is saved for.
		SyncManager.getInstance().syncSleepRecords(Collections.singletonList(r));
	}

	void open() throws Exception {
		// setup() creates, starts and resumes the activity, so the main menu is laid out before
		// the Sleep button is clicked.
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(R.id.main_sleep);
	}

	void click(int id) throws Exception {
		a.findViewById(id).performClick();
		// The first idle runs what the click posted, so a.shown holds the fragment now on screen.
		shadowOf(Looper.getMainLooper()).idle();
		f = (SleepChartFragment) a.shown;
		// Back leaves no fragment shown, hence the null check; otherwise the join waits for the
		// refresh to finish, and the second idle runs what was posted to the main looper
		// meanwhile, before any assertion.
		if (f != null)
			f.refreshThread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	String t(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Deep, light, awake and total as hours|minutes. */
	String sum() {
		// With no data every hour label is blank and every minute label reads 0. The total counts
		// deep and light only: 135 + 45 = 180 minutes gives "3|", with an empty minute label,
		// while the 10 awake minutes stand apart.
		return t(R.id.sleep_info_deep_time_tv) + "|" + t(R.id.sleep_info_deep_min_time_tv) + " "
				+ t(R.id.sleep_info_somno_time_tv) + "|" + t(R.id.sleep_info_somno_min_time_tv) + " "
				+ t(R.id.sleep_info_wake_time_tv) + "|" + t(R.id.sleep_info_wake_min_time_tv) + " "
				+ t(R.id.sleep_info_total_time_tv) + "|" + t(R.id.sleep_info_total_min_time_tv);
	}

	long cal() {
		// Cut to the start of day so the week and month steps compare with day(0) and month starts
		// whatever time of day the calendar holds.
		return TimeRangeUtil.startOfDay(f.calendar.getTimeInMillis());
	}

	static String date(long t) {
		// The same yyyy-MM-dd form the date label is expected to show.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
	}

	/** Draws the chart, then taps bar x. */
	void tap(int x) {
		View v = f.chartView;
		// The view is drawn once on a bitmap of its own size before its point for x is looked up
		// and tapped.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
		// The two numbers f.chart.a returns for chart point (x, 1) become the touch's screen x and
		// y; a single ACTION_UP makes the whole tap.
		double[] p = f.chart.a(new double[] { x, 1 });
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) p[0], (float) p[1], 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dayWeekMonthViews() throws Exception {
		open();
		// With nothing saved, the day label says Today.
		assertEquals("|0 |0 |0 |0", sum());
		assertEquals("Today", t(R.id.sleep_date_lb));
		click(R.id.chart_view_mode_btn);
		assertEquals("Week", t(R.id.chart_view_mode_lb));
		assertEquals("This week", t(R.id.sleep_date_lb));
		// Before any night or goal is saved, K() of the week renderer is expected at 500; after
		// both are saved it is expected at 440.
		assertEquals(500, f.renderer.K(), 0);
		// Saved while the week view is open, so the night and the goal only show after the next
		// mode click refreshes. The night starts at 01:00 today: 38 states, giving 135 deep, 45
		// light and 10 awake minutes.
		night(day(0) + 3600000, 27, 9, 2);
		// A goal of 420 for m1, dated 40 days back.
		SyncManager.getInstance().saveSleepGoal("m1", 1, day(-40), 420);
		click(R.id.chart_view_mode_btn);
		assertEquals("Month", t(R.id.chart_view_mode_lb));
		Calendar c = Calendar.getInstance();
		// The month label runs from the first to the last date of the current month.
		assertEquals(date(TimeRangeUtil.startOfMonth(c.getTimeInMillis())) + " - "
				+ date(TimeRangeUtil.getMonthEnd(c.getTimeInMillis())), t(R.id.sleep_date_lb));
		assertEquals("2|15 |45 |10 3|", sum());
		// f() of the month series matches the number of days in the month, and today's entry, at
		// day-of-month minus one, holds the 135 deep minutes.
		assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), f.deepSleepSeries.f());
		assertEquals(135, f.deepSleepSeries.points.get(c.get(Calendar.DAY_OF_MONTH) - 1)[1], 0);
		assertEquals(440, f.renderer.K(), 0);
		click(R.id.chart_view_mode_btn);
		assertEquals("Day", t(R.id.chart_view_mode_lb));
		// With a night saved, the day label shows today's date rather than Today.
		assertEquals(date(c.getTimeInMillis()), t(R.id.sleep_date_lb));
		assertEquals("2|15 |45 |10 3|", sum());
		assertEquals(R.drawable.bg_sleep_good, shadowOf(((ImageView) a.findViewById(R.id.sleep_info_quality_img))
				.getDrawable()).getCreatedFromResId());
		// In Day view the series follow the night's 38 states one by one; the last one, an awake
		// state at index 37, is expected at 3 in badSleepSeries.
		assertEquals(38, f.deepSleepSeries.f());
		assertEquals(3, f.badSleepSeries.points.get(37)[1], 0);
		click(R.id.chart_view_mode_btn);
		long monday = UiHelper.getWeekStartMillis(c.getTimeInMillis());
		// 561600000 ms is six and a half days, so the week start plus that falls at midday on the
		// week's seventh day, whose date ends the label.
		assertEquals(date(monday) + " - " + date(monday + 561600000L), t(R.id.sleep_date_lb));
		assertEquals("2|15 |45 |10 3|", sum());
		assertEquals(7, f.deepSleepSeries.f());
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d + 5) % 7 puts Monday at 0 and Sunday
		// at 6; on a Wednesday (4), today's point is index 2.
		assertEquals(135, f.deepSleepSeries.points.get((c.get(Calendar.DAY_OF_WEEK) + 5) % 7)[1], 0);
		assertEquals(440, f.renderer.K(), 0);
	}

	@Test
	public void previousAndNext() throws Exception {
		// Four nights of 5, 10, 15 and 20 deep minutes: yesterday at 01:00 and 13:00, and today at
		// 00:01 and 02:00.
		night(day(-1) + 3600000, 1, 1, 1);
		night(day(-1) + 46800000, 2, 1, 1);
		night(day(0) + 60000, 3, 1, 1);
		night(day(0) + 7200000, 4, 1, 1);
		open();
		// The screen opens on today's first night, which has 15 deep minutes.
		assertEquals("15", t(R.id.sleep_info_deep_min_time_tv));
		// Each step is N for next or P for previous, followed by the deep minutes expected after
		// it. Next moves to today's later night and stops there. Previous walks back one night at
		// a time across the day boundary, and one step past the oldest night shows no data. Next
		// from there returns to the oldest night.
		for (String step : "N20 N20 P15 P10 P5 P0 N5 N10 N15".split(" ")) {
			click(step.charAt(0) == 'N' ? R.id.chart_next_period_btn : R.id.chart_previous_period_btn);
			assertEquals(step, step.substring(1), t(R.id.sleep_info_deep_min_time_tv));
			if (step.equals("P0"))
				assertEquals("No data for this day", t(R.id.sleep_date_lb));
		}
		click(R.id.chart_view_mode_btn);
		// The start of day expected after each click: next from this week stays on today, previous
		// moves seven days back, and next returns to today and goes no further.
		long[] week = { day(0), day(-7), day(0), day(0) };
		for (int i = 0; i < 4; i++) {
			click(i == 1 ? R.id.chart_previous_period_btn : R.id.chart_next_period_btn);
			assertEquals(week[i], cal());
		}
		click(R.id.chart_view_mode_btn);
		long month = TimeRangeUtil.startOfMonth(day(0));
		// In month view next stays on today, and previous goes to the first day of last month,
		// since the month start minus 1 ms lies in that month. Next then lands on the first of
		// this month, not on today, and stays there.
		long[] months = { day(0), TimeRangeUtil.startOfMonth(month - 1), month, month };
		for (int i = 0; i < 4; i++) {
			click(i == 1 ? R.id.chart_previous_period_btn : R.id.chart_next_period_btn);
			assertEquals(months[i], cal());
		}
	}

	@Test
	public void barTapShareAndBack() throws Exception {
		Calendar c = Calendar.getInstance();
		night(day(0) + 3600000, 27, 9, 2);
		// The second night is yesterday, or tomorrow when today is Monday, so it falls in today's
		// week but on another day; its 1, 1, 1 states add 5 minutes each.
		night(day(c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? 1 : -1) + 3600000, 1, 1, 1);
		open();
		click(R.id.chart_view_mode_btn);
		// Both nights together give 140 deep, 50 light and 15 awake minutes, and a deep-and-light
		// total of 190 minutes, shown as 3 h 10.
		assertEquals("2|20 |50 |15 3|10", sum());
		// Bars count from 1, so today's bar is its week index plus one.
		tap((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
		assertEquals("2|15 |45 |10 3|", sum());
		click(R.id.chart_view_mode_btn);
		// In month view bar x is day-of-month x; tapping today narrows the figures to today's
		// night again.
		tap(c.get(Calendar.DAY_OF_MONTH));
		assertEquals("2|15 |45 |10 3|", sum());
		click(R.id.sleep_info_share_btn);
		// Sharing starts a chooser whose wrapped intent carries the text, which begins with the
		// date label and lists the night's deep, light and awake minutes.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith(t(R.id.sleep_date_lb)) && text.contains("Deep: 135 min")
				&& text.contains("Light: 45 min") && text.contains("Awake: 10 min"));
		click(R.id.sleep_info_back_btn);
		// Back shows the main menu again and leaves main_container without a fragment.
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_menu).getVisibility());
		assertNull(a.getFragmentManager().findFragmentById(R.id.main_container));
	}
}
