package com.calrovia.ui.acitvity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ade.adeVitalplus.R;
import com.calrovia.datasync.SyncManager;
import com.calrovia.dp.callback.CompletionListener;

public class ChangePasswordActivity extends BaseActivity {
	SyncManager basisLocalData;
	EditText old_pw;
	EditText new_pw;
	EditText new_pw_ag;
	private Button setBt;
	/**
	 * All three fields are masked as passwords.
	 */
	private void init() {
		old_pw = (EditText) findViewById(R.id.set_old_pw_et);
		old_pw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		new_pw = (EditText) findViewById(R.id.new_pw_et);
		new_pw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		new_pw_ag = (EditText) findViewById(R.id.new_pw_ag_et);
		new_pw_ag.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		setBt = (Button) findViewById(R.id.change_password_button);
		setBt.setOnClickListener(click);
	}

	/**
	 * initBase runs before mTitleText is set, and init attaches the click listener to the button.
	 */
	private void initTitle() {
		initBase();
		init();
		mTitleText.setText(R.string.headName_cgpswd);
	}

	/**
	 * Field initialisers run before onCreate, so this listener exists before the views. init
	 * attaches it later.
	 */
	View.OnClickListener click = new ChangePasswordClickListener(this);

	CompletionListener logOutCallBack = new LogoutCompletionListener(this);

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		basisLocalData = SyncManager.getInstance();
		// Without a logged-in account the screen closes before any view is set up.
		if (basisLocalData.getCurrentAccount() == null) {
			finish();
			return;
		}
		initTitle();
	}
}
