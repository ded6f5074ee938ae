/*
 * Tests the steps screen of MainActivity. Pedometer records are fed through SyncManager, and the
 * screen is opened from the main menu. After each click or tap, settle() waits for the fragment's
 * refresh thread, runs the main looper and draws the chart. The static a and f shared by all
 * helpers are set by open(), so open() must come before any other helper call. The tests check the
 * day, week and month figures against step goals, stepping one period back and forth, and what
 * tapping bars shows.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovia.TestSupport;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;

import org.achartengine.b.b;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

/** The steps screen's figures, its periods and chart taps. */
@RunWith(RobolectricTestRunner.class)
public class StepsScreenTest {
	/**
	 * One hour in milliseconds; records are placed at the start of a day plus multiples of it.
	 */
	static final long H = 3600000L;
	/**
	 * PREV is the calendatr_btn view.
	 */
	static final int MODE = R.id.mode_btn, PREV = R.id.calendatr_btn, NEXT = R.id.next_btn;
	static MainActivity a;
	static MainScreenFragment f;

	static void rec(long t, int steps, double m, double min, double kcal) {
		PedometerRecord r = new PedometerRecord();
		// The id is built from the time, so records at different times get different ids.
		r.id = "d_" + t;
		r.memberId = "m1";
		r.measurementTime = t;
		r.steps = steps;
		r.distance = m;
		r.exerciseTime = min;
		r.calories = kcal;
		SyncManager.getInstance().syncPedometerRecords(Collections.singletonList(r), false);
	}

	static void open() throws Exception {
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.main_steps).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		f = (MainScreenFragment) a.shown;
		settle();
	}

	/** Joins the refresh, idles the looper and draws the chart as the screen would. */
	static void settle() throws Exception {
		f.refreshThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		// The draw on a 320 by 200 bitmap comes after the looper runs, so at(), bar() and tap()
		// work on a chart drawn with the latest data.
		f.chartView.draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
	}

	static void click(int id) throws Exception {
		f.getView().findViewById(id).performClick();
		settle();
	}

	static String text(int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	/** Circle, then distance, time, percent, kcal as far as given. */
	static void figures(String... v) {
		// The step count is the second child of stepsCircleView; v[1] onward are checked against
		// the four ids in order, so passing fewer values checks fewer fields.
		assertEquals(v[0], ((TextView) ((ViewGroup) f.getView().findViewById(R.id.stepsCircleView)).getChildAt(1)).getText());
		int[] ids = { R.id.distanceValueText, R.id.trainingTimeValueText, R.id.finishRateValueText, R.id.energyValueText };
		for (int i = 1; i < v.length; i++)
			assertEquals(v[i], text(ids[i - 1]));
	}

	static float[] at(double x) {
		// The pair f.chart.a returns for chart point (x, 1) is used as a screen point by bar() and
		// tap().
		double[] p = f.chart.a(new double[] { x, 1 });
		return new float[] { (float) p[0], (float) p[1] };
	}

	/** The bar at chart point (x, 1). */
	static b bar(double x) {
		float[] p = at(x);
		// This can give null; the day test counts a null bar as 0 steps.
		return f.chart.a(new org.achartengine.b.a(p[0], p[1]));
	}

	static void tap(double x) throws Exception {
		float[] p = at(x);
		// One ACTION_UP at that point makes the whole tap; settle() then lets the screen redraw.
		f.chartView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0], p[1], 0));
		settle();
	}

	static String pct(int steps, int goal) {
		// Rounded to two decimals: pct(4000, 155000) computes 258.06, rounds it to 258 and divides
		// by 100, giving "2.58%".
		return Math.round(steps * 10000.0 / goal) / 100.0 + "%";
	}

	static String md(Calendar c) {
		return new SimpleDateFormat("MM-dd").format(c.getTime());
	}

	@Test
	public void dayWeekAndMonthFigures() throws Exception {
		TestSupport.login();
		SyncManager.getInstance().setDistanceUnit("km");
		// d is 08:00 today.
		long now = System.currentTimeMillis(), day = TimeRangeUtil.startOfDay(now), d = day + 8 * H;
		// o is 08:00 yesterday, or 08:00 tomorrow when today starts the week, so it always falls
		// in this week but never today.
		long o = day == UiHelper.getWeekStartMillis(now) ? d + 24 * H : d - 24 * H;
		rec(d, 3000, 2456, 30, 120.5);
		rec(d + H, 1000, 1000, 10, 40.25);
		rec(o, 2000, 0, 0, 0);
		open();
		assertEquals("Today", text(R.id.period_title_text));
		// Today holds 3000 + 1000 steps and 2456 + 1000 = 3456 m, shown as 3.456km. It also holds
		// 40 minutes, 40.0% of a 10000-step day, and 120.5 + 40.25 = 160.75 kcal.
		figures("4000", "3.456km", "40min", "40.0%", "160.75kcal");
		for (int h = 0; h < 24; h++) {
			// Hour h sits at chart x = h + 1; only hours 8 and 9 have steps, and c() of each bar
			// is compared with them.
			b s = bar(h + 1);
			assertEquals(h == 8 ? 3000 : h == 9 ? 1000 : 0, s == null ? 0 : s.c(), 0);
		}
		click(MODE);
		assertEquals("This week", text(R.id.period_title_text));
		// The week adds o's 2000 steps, but o has no distance, time or calories, so only steps and
		// percent change: 6000 of 70000 is 8.57%.
		figures("6000", "3.456km", "40min", "8.57%", "160.75kcal");
		click(MODE);
		assertEquals("This month", text(R.id.period_title_text));
		// At a month's edge o can fall in another month, so the month holds 6000 steps or only
		// today's 4000. The month goal is 10000 per day, and 5 is Calendar.DATE.
		int m = TimeRangeUtil.startOfMonth(o) == TimeRangeUtil.startOfMonth(now) ? 6000 : 4000;
		figures("" + m, "3.456km", "40min", pct(m, 10000 * Calendar.getInstance().getActualMaximum(5)), "160.75kcal");
		// A third mode click returns to Today.
		click(MODE);
		assertEquals("Today", text(R.id.period_title_text));
		figures("4000", "3.456km", "40min", "40.0%");
	}

	@Test
	public void previousAndNextMoveOnePeriod() throws Exception {
		TestSupport.login();
		long now = System.currentTimeMillis();
		// A goal of 5000 steps for m1. The day, week and month percents below use 5000, 7 × 5000,
		// and 5000 per day of the month.
		SyncManager.getInstance().saveStepGoal("m1", 1, 0, 5000);
		rec(TimeRangeUtil.startOfDay(now) + 8 * H, 4000, 3456, 40, 100);
		open();
		// Next from today stays on today.
		click(NEXT);
		assertEquals("Today", text(R.id.period_title_text));
		// Without setDistanceUnit("km"), 3456 m reads as 3.46 with mile, to two decimals.
		figures("4000", "3.46mile", "40min", "80.0%", "100.0kcal");
		click(PREV);
		Calendar c = Calendar.getInstance();
		// 5 is Calendar.DATE, so this is yesterday, shown as MM-dd in both titles, with every
		// figure 0.
		c.add(5, -1);
		assertEquals(md(c), text(R.id.period_title_text));
		assertEquals(md(c), text(R.id.title_text));
		figures("0", "0", "0", "0", "0");
		click(NEXT);
		assertEquals("Today", text(R.id.period_title_text));
		figures("4000");
		click(MODE);
		click(PREV);
		c.setTimeInMillis(UiHelper.getWeekStartMillis(now));
		// Last week runs from this week's start minus seven days to six days later.
		c.add(5, -7);
		String s = md(c);
		c.add(5, 6);
		assertEquals(s + " - " + md(c), text(R.id.period_title_text));
		figures("0");
		click(NEXT);
		// The second next would go past this week, so it stays there; 4000 of 35000 is 11.43%.
		click(NEXT);
		assertEquals("This week", text(R.id.period_title_text));
		figures("4000", "3.46mile", "40min", "11.43%");
		click(MODE);
		click(PREV);
		c = Calendar.getInstance();
		// 2 is Calendar.MONTH; the previous month's title is its entry in calendar_title_array,
		// counted from January as 0.
		c.add(2, -1);
		assertEquals(a.getResources().getStringArray(R.array.calendar_title_array)[c.get(2)], text(R.id.period_title_text));
		figures("0");
		click(NEXT);
		click(NEXT);
		assertEquals("This month", text(R.id.period_title_text));
		figures("4000", "3.46mile", "40min", pct(4000, 5000 * Calendar.getInstance().getActualMaximum(5)));
	}

	@Test
	public void chartTapShowsTheBarAndDimsTheOthers() throws Exception {
		TestSupport.login();
		long now = System.currentTimeMillis();
		// The 120.456 kcal are expected as 120.46 in the dialog, while the distance shows in
		// metres.
		rec(TimeRangeUtil.startOfDay(now) + 8 * H, 3000, 2456, 30, 120.456);
		open();
		// The 08:00 record is the bar at x = 9.
		tap(9);
		assertTrue(f.chartDialog.isShowing());
		assertEquals("Steps:3000  Distance:2456m  Exercise time:30min  Calories:120.46",
				((TextView) f.chartDialog.getContentView()).getText().toString());
		// Tapping hour 12, which has no steps, hides the dialog.
		tap(13);
		assertFalse(f.chartDialog.isShowing());
		click(MODE);
		Calendar c = Calendar.getInstance();
		// 7 is Calendar.DAY_OF_WEEK, so x is today's bar from Monday 1 to Sunday 7. other is the
		// next day's bar, wrapping from 7 to 1.
		int x = (c.get(7) + 5) % 7 + 1, other = x % 7 + 1;
		// Before a tap, a() of the other bar is 0. After tapping x it is 1 for x and 2 for the
		// other, and the figures show that day alone.
		assertEquals(0, bar(other).a());
		tap(x);
		figures("3000", "2.46mile", "30min", "30.0%");
		assertEquals(1, bar(x).a());
		assertEquals(2, bar(other).a());
		// A tap halfway between bars puts the other bar back to 0.
		tap(x + 0.5);
		assertEquals(0, bar(other).a());
		click(MODE);
		tap(c.get(5));
		figures("3000");
		// c.get(5) % 28 + 1 is always a day from 1 to 28 and never today, so that bar exists in
		// any month; on the 28th it is the 1st.
		assertEquals(2, bar(c.get(5) % 28 + 1).a());
	}
}
