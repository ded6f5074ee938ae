/*
 * Checks the step and sleep goal screens. A dial value chosen in day or week view is saved through
 * SyncManager as a daily goal for member "m1". The main screen's chart fragments read the goal
 * back once their refresh thread has ended. The Ui helpers open screens and follow the activities
 * they start.
 */
package com.calrovia.ui.acitvity;

import static com.calrovia.ui.acitvity.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrovia.TestSupport;
import com.calrovia.datasync.SyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The step and sleep goals and the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class GoalsTest {
	private final SyncManager sm = SyncManager.getInstance();

	/**
	 * Reads today's stored goal of the given type for the test member; these tests use type 1 for
	 * steps and type 2 for sleep.
	 */
	private int goal(int type) {
		return sm.getMemberGoal("m1", System.currentTimeMillis(), type, 1).goal;
	}

	@Test
	public void stepGoal() throws Exception {
		TestSupport.login();
		MainActivity m = open(MainActivity.class);
		click(m, R.id.main_step_goal);
		SeekBarGoalActivity g = next(m, SeekBarGoalActivity.class);
		// The default goal of 10000 steps a day shows as 70000 in week view, seven times the daily
		// value.
		assertEquals(10000, g.rotation_goal.getCurrentValue());
		click(g, R.id.tv_weekGoal);
		assertEquals(70000, g.rotation_goal.getCurrentValue());
		// 56006 divided by 7 is about 8000.86, and leaving the screen stores 8000, so the fraction
		// is dropped rather than rounded up.
		g.rotation_goal.setCurrentValue(56006);
		click(g, R.id.title_left);
		assertTrue(g.isFinishing());
		assertEquals(8000, goal(1));
		g = open(SeekBarGoalActivity.class);
		assertEquals(8000, g.rotation_goal.getCurrentValue());
		click(g, R.id.tv_weekGoal);
		click(g, R.id.tv_dayGoal);
		assertEquals(8000, g.rotation_goal.getCurrentValue());
		// A dial value of 0 is not saved, and the goal stays at 8000.
		g.rotation_goal.setCurrentValue(0);
		g.onBackPressed();
		assertEquals(8000, goal(1));
		click(m, R.id.main_steps);
		MainScreenFragment f = (MainScreenFragment) m.shown;
		// Joining the refresh thread ensures stepGoal is read only after the load has finished.
		f.refreshThread.join();
		assertEquals(8000, f.stepGoal);
	}

	@Test
	public void sleepGoal() throws Exception {
		TestSupport.login();
		MainActivity m = open(MainActivity.class);
		click(m, R.id.main_sleep_goal);
		SleepGoalActivity g = next(m, SleepGoalActivity.class);
		assertEquals(480, g.rotation_goal.getCurrentValue());
		click(g, R.id.sleep_tv_weekGoal);
		assertEquals(3360, g.rotation_goal.getCurrentValue());
		// 2943 minutes a week is about 420.4 a day, and 420 is stored.
		g.rotation_goal.setCurrentValue(2943);
		click(g, R.id.title_left);
		assertTrue(g.isFinishing());
		assertEquals(420, goal(2));
		g = open(SleepGoalActivity.class);
		assertEquals(420, g.rotation_goal.getCurrentValue());
		g.rotation_goal.setCurrentValue(0);
		g.onBackPressed();
		assertEquals(420, goal(2));
		click(m, R.id.main_sleep);
		SleepChartFragment f = (SleepChartFragment) m.shown;
		f.refreshThread.join();
		f.getView().findViewById(R.id.chart_view_mode_btn).performClick();
		f.refreshThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		// targetSeries is private, so it is read by reflection. In week view it holds seven
		// points, each at the daily goal.
		Field target = SleepChartFragment.class.getDeclaredField("targetSeries");
		target.setAccessible(true);
		org.achartengine.b.d series = (org.achartengine.b.d) target.get(f);
		assertEquals(7, series.f());
		for (double[] p : series.points)
			assertEquals(420, p[1], 0);
	}
}
