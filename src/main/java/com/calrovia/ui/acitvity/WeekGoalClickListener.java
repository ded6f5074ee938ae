package com.calrovia.ui.acitvity;

import android.view.View;

class WeekGoalClickListener implements View.OnClickListener {
    final SeekBarGoalActivity activity;

    WeekGoalClickListener(SeekBarGoalActivity seekBarGoalActivity) {
        activity = seekBarGoalActivity;
    }

    public void onClick(View view) {
        // Skipped when already in weekly mode (0), so the values are not recomputed.
        if (activity.goalModel != 0) {
            activity.weekGoal = activity.rotation_goal
                    .getCurrentValue();
            // Integer division drops the remainder: a weekly 10001 gives a daily 1428.
            activity.dayGoal = activity.weekGoal / 7;
            activity.goalModel = 0;
            activity.setGoal();
        }
    }
}
