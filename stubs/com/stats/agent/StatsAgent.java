// Stand-in for a usage statistics service: logs session starts and ends.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public class StatsAgent {
    public static void startSession(Context context) {
        Log.d("StatsAgent", "session start " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        Log.d("StatsAgent", "session end " + context.getClass().getSimpleName());
    }
}
