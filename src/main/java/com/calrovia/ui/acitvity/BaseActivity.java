/*
 * Every screen extends this activity. A subclass calls initBase after setting its layout, then
 * uses showSimpleDialogTips for messages and checkNetwork before requests. Only one tip dialog is
 * kept open at a time, because each new one dismisses the dialog held in the field.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Base of every screen: the title bar, tip dialogs and the network check.
 */
public class BaseActivity extends Activity {
	/**
	 * Static, so it holds whichever screen was created last, not necessarily the one showing.
	 */
	static Context mContext;
	TextView mTitleText;
	View mTitleLeft;
	/** The dialog showing, if any. */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each created activity overwrites it.
		mContext = this;
	}

	/**
	 * Finds the title bar's views; its left button goes back.
	 */
	protected void initBase() {
		// Must run after setContentView with a layout holding title_text and title_left, or these
		// lookups return null and the listener line throws.
		mTitleText = (TextView) findViewById(R.id.title_text);
		mTitleLeft = findViewById(R.id.title_left);
		mTitleLeft.setOnClickListener(new TitleBackClickListener(this));
	}

	protected void showSimpleDialogTips(int message) {
		// Title 0 and negative 0 leave both out, so this shows the message with a single OK button
		// and no listener.
		showSimpleDialogTips(0, message, R.string.ok, null, 0, null);
	}

	/**
	 * A dialog with the message and the given buttons; a title or negative button of 0 is left out.
	 */
	protected void showSimpleDialogTips(int title, int message, int positive,
			DialogInterface.OnClickListener positiveListener, int negative,
			DialogInterface.OnClickListener negativeListener) {
		// Dismissing the previous dialog first means a new tip never stacks on an old one.
		if (dialog != null)
			dialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (title != 0)
			builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positive, positiveListener);
		if (negative != 0)
			builder.setNegativeButton(negative, negativeListener);
		// The shown dialog is kept so the next call can dismiss it.
		dialog = builder.show();
	}

	/**
	 * True only when an active network is connected. getActiveNetworkInfo returns null when there
	 * is none.
	 */
	public boolean checkNetwork() {
		// 获取网络管理器
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取当前的网络状态 ，没有网络则返回null
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
