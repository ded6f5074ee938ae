/*
 * Shows a product description screen whose title text, two images and body text are chosen from
 * the "deviceType" int extra. The screen finishes at once when SyncManager holds no account,
 * before the extra is read. Type 1 selects the pressure set and type 2 the activity set, while 0,
 * a missing extra, or any other value shows the analysis set.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ade.adeVitalplus.R;
import com.calrovia.datasync.SyncManager;

public class AboutDeviceActivity extends BaseActivity {
	public static final String TAG = "AboutDeviceActivity";
	private ImageView devicePic; // 设备图片
	/**
	 * Despite holding a name, this is an ImageView, and the title is shown as its background
	 * image.
	 */
	private ImageView deviceTitle; // 设备名称
	private TextView deviceContent; // 设备描述

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_device);

		if (SyncManager.getInstance().getAccount() == null) {
			finish();
			return;
		}

		// A missing extra reads as 0, which is the analysis case.
		int type = getIntent().getIntExtra("deviceType", 0);

		// Runs before the switch, which writes the inherited mTitleText, matching the order used
		// by the other screens in this package.
		initBase();
		devicePic = (ImageView) findViewById(R.id.device_img);
		deviceTitle = (ImageView) findViewById(R.id.title_img);
		deviceContent = (TextView) findViewById(R.id.device_info);

		switch (type) {
		case 0:
			mTitleText.setText("Vitaro ANALYSIS");
			devicePic.setBackgroundResource(R.drawable.image_fat_scales);
			deviceTitle.setBackgroundResource(R.drawable.image_txt_analysis);
			deviceContent.setText(R.string.analysisInfo);
			break;
		case 1:
			mTitleText.setText("Vitaro PRESSURE");
			devicePic.setBackgroundResource(R.drawable.image_bloodpressure);
			deviceTitle.setBackgroundResource(R.drawable.image_txt_pressure);
			deviceContent.setText(R.string.pressureInfo);
			break;
		case 2:
			mTitleText.setText("Vitaro ACTIVITY");
			devicePic.setBackgroundResource(R.drawable.image_activity);
			deviceTitle.setBackgroundResource(R.drawable.image_txt_activity);
			deviceContent.setText(R.string.ativityInfo);
			break;
		default:
			mTitleText.setText("Vitaro ANALYSIS");
			devicePic.setBackgroundResource(R.drawable.image_fat_scales);
			deviceTitle.setBackgroundResource(R.drawable.image_txt_analysis);
			deviceContent.setText(R.string.analysisInfo);
			break;
		}
	}
}
