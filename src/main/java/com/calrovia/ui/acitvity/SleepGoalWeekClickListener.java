/*
 * Click handler for the sleep goal screen's week button. In day mode it reads the dial's value as
 * the day goal, derives the week goal, switches to week mode and calls setGoal. In week mode it
 * does nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class SleepGoalWeekClickListener implements View.OnClickListener {
    final SleepGoalActivity activity;

    SleepGoalWeekClickListener(SleepGoalActivity sleepGoalActivity) {
        activity = sleepGoalActivity;
    }

    public void onClick(View view) {
        // Switches from the day value to the week value, seven times it.
        if (activity.goalModel != SleepGoalActivity.GOAL_MODEL_WEEK) {
            activity.dayGoal = activity.rotation_goal.getCurrentValue();
            // Example: 480 a day become 3360 a week, so a week value of 3361 turns into 3360 after
            // a switch to day mode and back.
            activity.weekGoal = activity.dayGoal * 7;
            activity.goalModel = SleepGoalActivity.GOAL_MODEL_WEEK;
            activity.setGoal();
        }
    }
}
