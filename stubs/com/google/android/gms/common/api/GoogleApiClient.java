// Stand-in for Google Play services' GoogleApiClient: only whether it is connected.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private volatile boolean connected;

    public void connect() {
        // Connects at once here; in Play services connecting is asynchronous.
        connected = true;
    }

    /** Connected. */
    public boolean b() {
        return connected;
    }
}
