/*
 * Click handler for the sleep goal screen's day button. In week mode it reads the dial's value as
 * the week goal, derives the day goal, switches to day mode and has the activity redraw through
 * setGoal. In day mode it does nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class SleepGoalDayClickListener implements View.OnClickListener {
    final SleepGoalActivity activity;

    SleepGoalDayClickListener(SleepGoalActivity sleepGoalActivity) {
        activity = sleepGoalActivity;
    }

    public void onClick(View view) {
        // Switches from the week value to the day value, a seventh of it (whole minutes).
        if (activity.goalModel != SleepGoalActivity.GOAL_MODEL_DAY) {
            activity.weekGoal = activity.rotation_goal.getCurrentValue();
            // Example: 3500 minutes a week give 500 a day, and 3506 give 500 as well.
            activity.dayGoal = activity.weekGoal / 7;
            activity.goalModel = SleepGoalActivity.GOAL_MODEL_DAY;
            activity.setGoal();
        }
    }
}
