package com.calrovia.ui.acitvity;

import android.view.View;

class DayGoalClickListener implements View.OnClickListener {
    final SeekBarGoalActivity activity;

    DayGoalClickListener(SeekBarGoalActivity seekBarGoalActivity) {
        activity = seekBarGoalActivity;
    }

    public void onClick(View view) {
        // Only acts when not already in daily mode (1).
        if (activity.goalModel != 1) {
            activity.dayGoal = activity.rotation_goal
                    .getCurrentValue();
            // A daily 8000 becomes a weekly 56000. Switching back divides by 7 again.
            activity.weekGoal = activity.dayGoal * 7;
            activity.goalModel = 1;
            activity.setGoal();
        }
    }
}
