/*
 * Builds an about screen. After the account check, it shows the app name followed by the installed
 * package's version name, and hooks a website link and three content rows to separate listener
 * classes, each built with this activity. A failed version lookup is ignored instead of stopping
 * the screen.
 */
package com.calrovia.ui.acitvity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ade.adeVitalplus.R;
import com.calrovia.datasync.SyncManager;

public class AboutListsenseActivity extends BaseActivity {
	TextView tv_webside;
	private TextView tv_version;
	private String currentVersion; // 当前版本号
	private LinearLayout deviceContent1;
	private LinearLayout deviceContent2;
	private LinearLayout deviceContent3;

	/**
	 * Asks PackageManager for this package's own PackageInfo; flags 0 requests no optional extra
	 * data, only the basic fields such as versionName.
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
		return packInfo.versionName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_listsense);
		if (SyncManager.getInstance().getAccount() == null) {
			finish();
			return;
		}
		initBase();
		mTitleText.setText(R.string.string_listsense_about);

		try {
			// Any exception leaves currentVersion null, and StringBuilder then appends the text
			// "null", so the label reads like "<app name> Vnull".
			currentVersion = getVersionName(); // 获得当前版本号
		} catch (Exception e) {
		}

		tv_webside = (TextView) findViewById(R.id.tv_webside);
		tv_webside.setOnClickListener(new WebsiteClickListener(this));
		tv_version = (TextView) findViewById(R.id.tv_version);
		String name = getResources().getString(R.string.app_name);
		StringBuilder stringBuilder = new StringBuilder();
		// For example, an app name "App" and version "1.2" produce "App V1.2".
		stringBuilder.append(name).append(" V").append(currentVersion);
		tv_version.setText(stringBuilder.toString());

		deviceContent1 = (LinearLayout) findViewById(R.id.deviceContent1);
		// Each row gets its own listener instance holding this activity.
		deviceContent1.setOnClickListener(new DeviceContent1ClickListener(this));
		deviceContent2 = (LinearLayout) findViewById(R.id.deviceContent2);
		deviceContent2.setOnClickListener(new DeviceContent2ClickListener(this));
		deviceContent3 = (LinearLayout) findViewById(R.id.deviceContent3);
		deviceContent3.setOnClickListener(new DeviceContent3ClickListener(this));
	}
}
