/*
 * Runs when the mode button is clicked, unless refreshThread is alive. It hides the chart dialog,
 * resets the owner's calendar to now, steps viewMode 0 to 1 to 2 to 0 and sets both titles. Each
 * branch loads displayedInfo and stepGoal for the new period; the week branch also rebuilds
 * currentInfo with buildWeekSummary. Then, if no refresh thread is alive, the stats are redrawn
 * and a new thread starts.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;

import java.util.Calendar;
import java.util.List;

// Cycles the view between today, this week and this month.
class ModeClickListener implements View.OnClickListener {
	final MainScreenFragment owner;

	ModeClickListener(MainScreenFragment main) {
		owner = main;
	}

	@Override
	public void onClick(View v) {
		if (owner.refreshThread.isAlive()) {
			return;
		}
		owner.chartDialog.setVisibility(View.GONE);
		owner.calendar = Calendar.getInstance();
		// The Sunday first day affects only this calendar; weekStartMillis and weekEndMillis build
		// their own Monday-first Calendar.
		owner.calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		MemberGoal goal = null;
		List<DBStepInfoDetail> stepList = null;
		switch (owner.viewMode) {
		case 0:
			owner.viewMode = 1;
			owner.periodLabel.setText(R.string.title_this_week);
			owner.titleText.setText(R.string.title_this_week);
			// The week goal is seven times the daily goal stored for the end of today, so 8000
			// gives 56000.
			goal = owner.dataManager.getMemberGoal(UiHelper.getMemberId(),
					TimeRangeUtil.endOfDay(System.currentTimeMillis()), 1, 1);
			if (goal != null && goal.goal > 0) {
				owner.stepGoal = goal.goal * 7;
			} else {
				owner.stepGoal = 70000;
			}
			stepList = owner.dataManager.getStepInfoList(UiHelper.getMemberId(),
					owner.weekStartMillis(owner.calendar.getTimeInMillis()), 
					owner.weekEndMillis(owner.calendar.getTimeInMillis()), 1);
			if (stepList != null && stepList.size() > 0) {
				owner.currentInfo = owner.buildWeekSummary(stepList);
			} else {
				owner.currentInfo = null;
			}
			owner.displayedInfo = owner.currentInfo;
			break;

		case 1:
			owner.viewMode = 2;
			owner.periodLabel.setText(R.string.title_this_month);
			owner.titleText.setText(R.string.title_this_month);
			long startTime = TimeRangeUtil.startOfMonth(owner.calendar
					.getTimeInMillis());
			owner.displayedInfo = owner.dataManager.getStepInfo(UiHelper.getMemberId(),
					startTime, 3);
			goal = owner.dataManager.getMemberGoal(
					UiHelper.getMemberId(),
					TimeRangeUtil.endOfDay(owner.calendar.getTimeInMillis()), 1, 1);
			// The month goal is the daily goal times the days in this month: 8000 over 30 days
			// gives 240000, and no goal over 31 days gives 310000.
			int currMaxDay = owner.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			if (goal != null && goal.goal > 0) {
				owner.stepGoal = goal.goal * currMaxDay;
			} else {
				owner.stepGoal = currMaxDay * 10000;
			}
			break;

		case 2:
			owner.viewMode = 0;
			owner.periodLabel.setText(R.string.title_today);
			owner.titleText.setText(R.string.title_today);
			startTime = TimeRangeUtil.startOfDay(owner.calendar
					.getTimeInMillis());
			owner.displayedInfo = owner.dataManager.getStepInfo(UiHelper.getMemberId(),
					startTime, 1);
			goal = owner.dataManager.getMemberGoal(
					UiHelper.getMemberId(),
					TimeRangeUtil.endOfDay(owner.calendar.getTimeInMillis()), 1, 1);
			if (goal != null && goal.goal > 0) {
				owner.stepGoal = goal.goal;
			} else {
				owner.stepGoal = 10000;
			}
			break;
		// Any other viewMode is handled like case 2 and returns to day mode.
		default:
			owner.viewMode = 0;
			owner.periodLabel.setText(R.string.title_today);
			owner.titleText.setText(R.string.title_today);
			startTime = TimeRangeUtil.startOfDay(owner.calendar
					.getTimeInMillis());
			owner.displayedInfo = owner.dataManager.getStepInfo(UiHelper.getMemberId(),
					startTime, 1);
			goal = owner.dataManager.getMemberGoal(
					UiHelper.getMemberId(),
					TimeRangeUtil.endOfDay(owner.calendar.getTimeInMillis()), 1, 1);
			if (goal != null && goal.goal > 0) {
				owner.stepGoal = goal.goal;
			} else {
				owner.stepGoal = 10000;
			}
			break;
		}
		// Rechecked after the queries; the stats are redrawn and a new thread is started over
		// refreshTask only when no thread is running.
		if (!owner.refreshThread.isAlive()) {
			owner.updateStatsDisplay();
			owner.refreshThread = new Thread(owner.refreshTask);
			owner.refreshThread.start();
		}
	}
}
