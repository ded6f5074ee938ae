/*
 * Turns taps on the step chart into detail views for the tapped point. On finger up it hit-tests
 * the touch position through owner.chart and branches on owner.viewMode. Mode 0 fills
 * owner.chartDialog with that index's steps, distance, exercise time and calories. Modes 1 and 2
 * move owner.calendar to the tapped day, reload that day's info and step goal, mark the chosen bar
 * in shallowSeries and refresh the stats. All state read and written here lives on the owning
 * MainScreenFragment, and taps are ignored while its refreshThread runs.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.TimeRangeUtil;
import com.calrovia.ui.UiHelper;

import java.math.BigDecimal;
import java.util.Calendar;

class ChartTouchListener implements View.OnTouchListener {
    final MainScreenFragment owner;

    ChartTouchListener(MainScreenFragment fragment) {
        owner = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Returning true on ACTION_DOWN claims the gesture, so the matching ACTION_UP is delivered
        // to this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // While refreshThread is alive the tap is consumed with no effect, so nothing here
            // reads or changes the fragment's data during a refresh.
            if (owner.refreshThread.isAlive())
                return true;
            org.achartengine.b.a touchPoint = new org.achartengine.b.a(
                    event.getX(), event.getY());
            org.achartengine.b.b selection = owner.chart.a(touchPoint);
            // Only a non-null hit whose a() equals 1 opens details; any other result goes to the
            // else branch below.
            if (selection != null && selection.a() == 1) {
                int index;
                double point[];
                MemberGoal memberGoal;
                switch (owner.viewMode) {
                case 0:
                    point = (new double[] { selection.b(), selection.c() });
                    // The x value is truncated to an int index into currentInfo, e.g. 7.0 gives
                    // index 7.
                    index = (int) selection.b();
                    String stepText = (new StringBuilder(String
                            .valueOf(owner.appContext.getResources().getString(
                                    R.string.steps)))).append(":")
                            .append(owner.currentInfo.getOneStepInfo(index))
                            .toString();
                    // Distance and exercise time are cast to int, dropping the fraction, so 1520.9
                    // prints as 1520m.
                    String distanceText = (new StringBuilder(String.valueOf(owner.appContext.getResources().getString(R.string.distance)))).append(":").append((int) owner.currentInfo.getOneDistanceInfo(index)).append("m").toString();
                    String sportTimeText = (new StringBuilder(
                            String.valueOf(owner.appContext.getResources().getString(R.string.exercise_time)))).append(":")
                            .append((int) owner.currentInfo.getOneExerciseTimeInfo(index)).append("min").toString();
                    // Calories are rounded half-up to two places, e.g. 85.126 becomes 85.13.
                    double calories = (new BigDecimal(owner.currentInfo.getOneCaloriesInfo(index))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    String caloriesText = (new StringBuilder(String.valueOf(owner.appContext.getResources().getString(R.string.calories)))).append(":").append(calories).toString();
                    owner.chartDialog.setStringList(new String[] { stepText, distanceText, sportTimeText, caloriesText });
                    point = owner.chart.a(point);
                    owner.chartDialog.showDialog(point);
                    return true;
                case 1:
                    // The bar's x value is the day of the shown week, Monday = 1.
                    owner.calendar.setTimeInMillis(owner.weekStartMillis(owner.calendar.getTimeInMillis()));
                    owner.calendar.add(Calendar.DAY_OF_YEAR, (int) selection.b() - 1);
                    owner.displayedInfo = owner.dataManager.getStepInfo(UiHelper.getMemberId(),
                            TimeRangeUtil.startOfDay(owner.calendar.getTimeInMillis()), 1);
                    memberGoal = owner.dataManager
                            .getMemberGoal(UiHelper.getMemberId(), TimeRangeUtil
                                    .endOfDay(owner.calendar.getTimeInMillis()), 1, 1);
                    // A missing goal, or one of zero or less, falls back to 10000 steps.
                    if (memberGoal != null && memberGoal.goal > 0)
                        owner.stepGoal = memberGoal.goal;
                    else
                        owner.stepGoal = 10000;
                    // highlight the selected bar by clearing its shadow
                    owner.shallowSeries.d();
                    // Entries are keyed 1 to targetSeries.f(): the tapped x gets 0 and every other
                    // x gets chartRenderer.K().
                    for (int i = 0; i < owner.targetSeries.f(); i++) {
                        if (i + 1 == selection.b()) {
                            owner.shallowSeries.a(i + 1, 0.0D);
                        } else {
                            owner.shallowSeries.a(i + 1, owner.chartRenderer
                                    .K());
                        }
                    }

                    owner.chartView.repaint();
                    owner.updateStatsDisplay();
                    return true;
                case 2:
                    // In month mode x is the day of the month, so only the day changes and the
                    // shown month and year stay, e.g. x = 15 gives the 15th.
                    owner.calendar.set(Calendar.DAY_OF_MONTH, (int) selection.b());
                    owner.displayedInfo = owner.dataManager.getStepInfo(UiHelper.getMemberId(),
                            TimeRangeUtil.startOfDay(owner.calendar.getTimeInMillis()), 1);
                    memberGoal = owner.dataManager
                            .getMemberGoal(UiHelper.getMemberId(), TimeRangeUtil
                                    .endOfDay(owner.calendar.getTimeInMillis()), 1, 1);
                    if (memberGoal != null && memberGoal.goal > 0)
                        owner.stepGoal = memberGoal.goal;
                    else
                        owner.stepGoal = 10000;
                    owner.shallowSeries.d();
                    for (int i = 0; i < owner.targetSeries.f(); i++) {
                        if (i + 1 == selection.b()) {
                            owner.shallowSeries.a(i + 1, 0.0D);
                        } else {
                            owner.shallowSeries.a(i + 1, owner.chartRenderer
                                    .K());
                        }
                    }

                    owner.chartView.repaint();
                    owner.updateStatsDisplay();
                    return true;
                }
            } else {
                // A tap that hits no qualifying point hides the detail dialog and empties
                // shallowSeries, removing any bar marking.
                owner.chartDialog.setVisibility(View.GONE);
                owner.shallowSeries.d();
                owner.chartView.repaint();
            }
        }
        // Every other action, and any viewMode outside 0 to 2, is also consumed.
        return true;
    }
}
