/*
 * Sets up the SyncManager singleton with the application context once, when the process starts and
 * before any screen is created.
 */
package com.calrovia.ui;

import android.app.Application;

import com.calrovia.datasync.SyncManager;

/**
 * The application: starts the data layer.
 */
public class VitalPlusApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SyncManager.getInstance().init(this);
	}
}
