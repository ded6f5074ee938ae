/*
 * Steps the main screen back one period, a day, a week or a month by owner.viewMode, and reloads
 * what that period shows. It moves the fragment's shared calendar, fetches step info and the goal
 * for the new period, writes the period text into periodLabel and titleText, and starts a fresh
 * refresh thread. A click while refreshThread is alive does nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;
import com.calrovia.util.DateFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

class PeriodPrevClickListener implements View.OnClickListener {
    final MainScreenFragment owner;

    PeriodPrevClickListener(MainScreenFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        if (owner.refreshThread.isAlive())
            return;
        // The point-detail dialog is hidden first, since it shows values from the period being
        // left.
        owner.chartDialog.setVisibility(View.GONE);
        StringBuffer buffer = new StringBuffer();
        // step back one day, week or month depending on the view mode
        switch (owner.viewMode) {
        case 0:
            owner.calendar.add(Calendar.DAY_OF_YEAR, -1);
            buffer.append(DateFormatter.format(new Date(owner.calendar.getTimeInMillis()), 6, null));
            owner.displayedInfo = owner.dataManager.getStepInfo(UiHelper.getMemberId(), TimeRangeUtil.startOfDay(owner.calendar.getTimeInMillis()), 1);
            MemberGoal memberGoal = owner.dataManager.getMemberGoal(
                    UiHelper.getMemberId(), TimeRangeUtil.endOfDay(owner.calendar
                            .getTimeInMillis()), 1, 1);
            // With no goal, or a goal of zero or less, the daily target defaults to 10000.
            if (memberGoal != null && memberGoal.goal > 0)
                owner.stepGoal = memberGoal.goal;
            else
                owner.stepGoal = 10000;
            owner.updateStatsDisplay();
            break;
        case 1:
            // Moving back seven days lands in the previous week; weekStartMillis and weekEndMillis
            // then derive that week's bounds from the moved calendar.
            owner.calendar.add(Calendar.DAY_OF_YEAR, -7);
            String startText = DateFormatter.format(new Date(owner.weekStartMillis(owner.calendar
                    .getTimeInMillis())), 6, null);
            String endText = DateFormatter.format(new Date(owner.weekEndMillis(owner.calendar
                    .getTimeInMillis())), 6, null);
            buffer.append(startText);
            buffer.append(" - ");
            buffer.append(endText);
            memberGoal = owner.dataManager.getMemberGoal(UiHelper.getMemberId(),
                    owner.weekEndMillis(owner.calendar.getTimeInMillis()), 1, 1);
            // The weekly target is seven times the daily goal, e.g. 8000 gives 56000, or 70000
            // without a goal.
            if (memberGoal != null && memberGoal.goal > 0)
                owner.stepGoal = memberGoal.goal * 7;
            else
                owner.stepGoal = 70000;
            List list = owner.dataManager.getStepInfoList(UiHelper.getMemberId(),
                    owner.weekStartMillis(owner.calendar.getTimeInMillis()),
                    owner.weekEndMillis(owner.calendar.getTimeInMillis()), 1);
            // A null or empty list sets currentInfo to null instead of building a summary.
            if (list != null && list.size() > 0)
                owner.currentInfo = owner.buildWeekSummary(list);
            else
                owner.currentInfo = null;
            owner.displayedInfo = owner.currentInfo;
            owner.updateStatsDisplay();
            owner.titleText.setText(buffer);
            break;
        case 2:
            owner.calendar.add(Calendar.MONTH, -1);
            // Stepping back first then pinning to day 1 handles short months: from 31 March, add
            // gives 28 or 29 February and the set moves to 1 February.
            owner.calendar.set(Calendar.DAY_OF_MONTH, 1);
            // monthNames is indexed by Calendar.MONTH, which counts from 0 for January.
            buffer.append(owner.monthNames[owner.calendar.get(Calendar.MONTH)]);
            owner.displayedInfo = owner.dataManager.getStepInfo(UiHelper.getMemberId(),
                    TimeRangeUtil.startOfMonth(owner.calendar.getTimeInMillis()), 3);
            memberGoal = owner.dataManager.getMemberGoal(UiHelper.getMemberId(),
                    TimeRangeUtil.endOfDay(owner.calendar.getTimeInMillis()), 1, 1);
            int daysInMonth = owner.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The monthly target scales with the month's length, e.g. a 30-day month gives 30
            // times the goal, or 300000 without one.
            if (memberGoal != null && memberGoal.goal > 0)
                owner.stepGoal = memberGoal.goal * daysInMonth;
            else
                owner.stepGoal = daysInMonth * 10000;
            owner.updateStatsDisplay();
            break;
        }
        owner.periodLabel.setText(buffer);
        owner.titleText.setText(buffer);
        // A finished Thread cannot be started again, so a new one wrapping refreshTask is created
        // each time.
        if (!owner.refreshThread.isAlive()) {
            owner.refreshThread = new Thread(owner.refreshTask);
            owner.refreshThread.start();
        }
    }
}
