package com.calrovia.ui.acitvity;

import android.os.Message;

public class CountdownThread extends Thread {
    final RegistrationTelephoneActivity activity;

    public CountdownThread(
            RegistrationTelephoneActivity registrationTelephoneActivity) {
        activity = registrationTelephoneActivity;
    }

    /**
     * The only exit is secondsLeft reaching 0, which depends on the handler applying each tick.
     * With secondsLeft at 60, sixty ticks reach 0 and the 61st sends what 2, about 61 seconds in all.
     */
    public void run() {
        // tick once a second until the countdown reaches zero
        boolean running = true;
        while (running) {
            try {
                Thread.sleep(1000L);
                Message message = new Message();
                if (activity.secondsLeft <= 0) {
                    running = false;
                    message.what = 2;
                } else {
                    message.what = 1;
                }
                activity.handler.sendMessage(message);
            } catch (Exception exception) {
            }
        }
    }
}
