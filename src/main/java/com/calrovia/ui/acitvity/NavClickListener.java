/*
 * Advances owner.calendar by one day, seven days or one month according to viewMode, unless the
 * shown period already contains the present. It then reloads displayedInfo and stepGoal for the
 * new period and redraws the stats; the week branch also rebuilds currentInfo with
 * buildWeekSummary. The label built in sb goes to periodLabel and titleText, and a new refresh
 * thread starts. Clicks while refreshThread is alive, and the early returns, skip all of this.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;
import com.calrovia.util.DateFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

// Moves the shown day, week or month one step forward, never past the current one.
class NavClickListener implements View.OnClickListener {
    final MainScreenFragment owner;

    NavClickListener(MainScreenFragment main) {
        owner = main;
    }

    @Override
    public void onClick(View v) {

        if (owner.refreshThread.isAlive()) {
            return;
        }
        owner.chartDialog.setVisibility(View.GONE);
        StringBuffer sb = new StringBuffer();
        switch (owner.viewMode) {
        case 0:

            // If the shown day ends after now, it is today, so there is nothing later to show.
            long nextDay = TimeRangeUtil.endOfDay(owner.calendar.getTimeInMillis());
            if (nextDay > System.currentTimeMillis()) {
                return;
            }
            owner.calendar.add(Calendar.DAY_OF_YEAR, 1);
            long currTime = TimeRangeUtil.startOfDay(owner.calendar.getTimeInMillis());
            long currTime2 = TimeRangeUtil.startOfDay(System.currentTimeMillis());
            // Comparing start-of-day values picks the "today" title over a formatted date.
            if (currTime == currTime2) {

                sb.append(owner.appContext.getResources().getString(R.string.title_today));
            } else {
                sb.append(DateFormatter.format(new Date(owner.calendar.getTimeInMillis()), 6, null));
            }
            currTime = TimeRangeUtil.startOfDay(owner.calendar.getTimeInMillis());
            long currDay = TimeRangeUtil.endOfDay(owner.calendar.getTimeInMillis());
            owner.displayedInfo = owner.dataManager.getStepInfo(UiHelper.getMemberId(), currTime, 1);
            MemberGoal memberGoal = owner.dataManager.getMemberGoal(UiHelper.getMemberId(), currDay, 1, 1);
            if (memberGoal != null && memberGoal.goal > 0) {
                owner.stepGoal = memberGoal.goal;
            } else {
                owner.stepGoal = 10000;
            }

            owner.updateStatsDisplay();
            break;

        case 1:
            // If the shown week's Sunday end still lies ahead, it is the current week, so the
            // click does nothing.
            long nextWeekEnd = owner.weekEndMillis(owner.calendar.getTimeInMillis());
            if (nextWeekEnd > System.currentTimeMillis()) {
                return;
            }
            // Calendar.add on DAY_OF_WEEK moves by days, so 7 lands on the same weekday of the
            // next week.
            owner.calendar.add(Calendar.DAY_OF_WEEK, 7);
            String weekEnd;
            String weekStart;
            // nextWeekEnd is reused: first it holds the new week's Monday start, then its Sunday
            // end, and each is formatted for the "start - end" label.
            nextWeekEnd = owner.weekStartMillis(owner.calendar.getTimeInMillis());
            weekStart = DateFormatter.format(new Date(nextWeekEnd), 6, null);
            nextWeekEnd = owner.weekEndMillis(owner.calendar.getTimeInMillis());
            weekEnd = DateFormatter.format(new Date(nextWeekEnd), 6, null);
            // Matching Monday starts show the "this week" title instead of the date range.
            if (owner.weekStartMillis(owner.calendar.getTimeInMillis()) == owner.weekStartMillis(System.currentTimeMillis())) {
                sb.append(owner.appContext.getResources().getString(R.string.title_this_week));
            } else {
                sb.append(weekStart);
                sb.append(" - ");
                sb.append(weekEnd);
            }
            // The goal is read for the shown week's end: seven daily goals, or 70000 when none is
            // stored.
            MemberGoal goal = owner.dataManager.getMemberGoal(UiHelper.getMemberId(), owner.weekEndMillis(owner.calendar.getTimeInMillis()), 1, 1);
            if (goal != null && goal.goal > 0) {
                owner.stepGoal = goal.goal * 7;
            } else {
                owner.stepGoal = 70000;
            }
            List<DBStepInfoDetail> stepList = null;
            stepList = owner.dataManager.getStepInfoList(UiHelper.getMemberId(), owner.weekStartMillis(owner.calendar.getTimeInMillis()),
                    owner.weekEndMillis(owner.calendar.getTimeInMillis()), 1);
            if (stepList != null && stepList.size() > 0) {
                owner.currentInfo = owner.buildWeekSummary(stepList);
            } else {
                owner.currentInfo = null;
            }
            owner.displayedInfo = owner.currentInfo;
            owner.updateStatsDisplay();
            owner.titleText.setText(sb);
            break;

        case 2:
            int currMonth = owner.calendar.get(Calendar.MONTH);
            Calendar now = Calendar.getInstance();
            int nowMonth = now.get(Calendar.MONTH);
            int currYear = owner.calendar.get(Calendar.YEAR);
            int nowYear = now.get(Calendar.YEAR);
            // Both month and year must match before returning, so the same month of an earlier
            // year still advances.
            if (currMonth == nowMonth && currYear == nowYear) {
                return;
            }
            owner.calendar.add(Calendar.MONTH, 1);
            // Day 1 is set after the add. From day 31, adding a month can land on day 30 of a
            // shorter month; setting 1 then leaves calendar at that month's start, which the goal
            // read below uses.
            owner.calendar.set(Calendar.DAY_OF_MONTH, 1);
            if (owner.calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && owner.calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                sb.append(owner.appContext.getResources().getString(R.string.title_this_month));
            } else {
                sb.append(owner.monthNames[owner.calendar.get(Calendar.MONTH)]);
            }
            // currMonth now holds the days in the new month, nextDay its start and currTime2 the
            // end of its first day. The goal is that day's daily goal times the days, so 9000 over
            // 28 days gives 252000.
            currMonth = owner.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            nextDay = TimeRangeUtil.startOfMonth(owner.calendar.getTimeInMillis());
            currTime2 = TimeRangeUtil.endOfDay(owner.calendar.getTimeInMillis());
            owner.displayedInfo = owner.dataManager.getStepInfo(UiHelper.getMemberId(), nextDay, 3);
            MemberGoal dayGoal = owner.dataManager.getMemberGoal(UiHelper.getMemberId(), currTime2, 1, 1);
            if (dayGoal != null && dayGoal.goal > 0) {
                owner.stepGoal = dayGoal.goal * currMonth;
            } else {
                owner.stepGoal = currMonth * 10000;
            }
            owner.updateStatsDisplay();
            break;

        // An unknown viewMode leaves sb empty, so both titles below get empty text and a refresh
        // thread still starts.
        default:
            break;
        }
        owner.periodLabel.setText(sb);
        owner.titleText.setText(sb);
        if (!owner.refreshThread.isAlive()) {
            owner.refreshThread = new Thread(owner.refreshTask);
            owner.refreshThread.start();
        }

    }
}
