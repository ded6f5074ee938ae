// Stand-in for a page-view analytics service: logs page starts and ends.
package com.a.a;

import android.util.Log;

public class f {
    /** A page starts. */
    public static void a(String page) {
        Log.d("Analytics", "page start " + page);
    }

    /** A page ends. */
    public static void b(String page) {
        Log.d("Analytics", "page end " + page);
    }
}
