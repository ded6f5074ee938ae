// Stand-in for Google Play services' PendingResult: the Status of a finished call.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult {
    private final Status status;

    public PendingResult(Status status) {
        this.status = status;
    }

    /** Awaits the result, at most the given time. */
    public Status a(long time, TimeUnit unit) {
        // The wait and its limit are ignored; Play services blocks until the call ends or times
        // out.
        return status;
    }
}
