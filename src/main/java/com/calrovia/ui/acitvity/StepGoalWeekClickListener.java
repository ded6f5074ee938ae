/*
 * Click handler for the step goal screen's week button. In day mode it takes the dial's value as
 * the day goal, stores seven times it as the week goal, switches to week mode and calls setGoal.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class StepGoalWeekClickListener implements View.OnClickListener {
    final SeekBarGoalActivity activity;

    StepGoalWeekClickListener(SeekBarGoalActivity seekBarGoalActivity) {
        activity = seekBarGoalActivity;
    }

    public void onClick(View view) {
        // Only acts when not already in weekly mode.
        if (activity.goalModel != SeekBarGoalActivity.GOAL_MODEL_WEEK) {
            // In day mode the dial holds the day figure, so its value is the day goal.
            activity.dayGoal = activity.rotation_goal
                    .getCurrentValue();
            // A daily 8000 becomes a weekly 56000. Switching back divides by 7 again.
            activity.weekGoal = activity.dayGoal * 7;
            activity.goalModel = SeekBarGoalActivity.GOAL_MODEL_WEEK;
            activity.setGoal();
        }
    }
}
