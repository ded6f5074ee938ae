/*
 * Click handler for the step goal screen's day button. In week mode it takes the dial's current
 * value as the week goal, stores a seventh of it as the day goal, switches to day mode and calls
 * setGoal on the activity.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class StepGoalDayClickListener implements View.OnClickListener {
    final SeekBarGoalActivity activity;

    StepGoalDayClickListener(SeekBarGoalActivity seekBarGoalActivity) {
        activity = seekBarGoalActivity;
    }

    public void onClick(View view) {
        // Skipped when already in daily mode, so the values are not recomputed.
        if (activity.goalModel != SeekBarGoalActivity.GOAL_MODEL_DAY) {
            // The dial still shows the week figure at this point, so its value is the current week
            // goal.
            activity.weekGoal = activity.rotation_goal
                    .getCurrentValue();
            // Integer division drops the remainder: a weekly 10001 gives a daily 1428.
            activity.dayGoal = activity.weekGoal / 7;
            activity.goalModel = SeekBarGoalActivity.GOAL_MODEL_DAY;
            activity.setGoal();
        }
    }
}
