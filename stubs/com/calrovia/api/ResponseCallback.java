// Stand-in for the server SDK's response callback.
package com.calrovia.api;

public abstract class ResponseCallback {
    public abstract void onResponse(int code, String response);

    public abstract void onFailure(Throwable throwable, String response);
}
