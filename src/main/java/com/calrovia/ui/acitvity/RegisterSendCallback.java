/*
 * RegisterClickListener creates this after asking whether the e-mail is free. The confirm dialog's
 * listener is built around this callback.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.api.ResponseCallback;

/**
 * Result of checking the e-mail address: 200 (free) asks whether to register it, 424 says it is
 * taken, anything else says the request failed.
 */
class RegisterSendCallback extends ResponseCallback {
	final RegisterClickListener listener;

	RegisterSendCallback(RegisterClickListener clickListener) {
		listener = clickListener;
	}

	@Override
	public void onResponse(int code, String response) {
		if (code == 200)
			listener.activity.showSimpleDialogTips(R.string.signup_confirm_title,
					R.string.signup_confirm_message, R.string.ok, new RegisterConfirmListener(this),
					R.string.cancel, null);
		else if (code == 424)
			listener.activity.showSimpleDialogTips(R.string.account_registered);
		else
			listener.activity.showSimpleDialogTips(R.string.network_error);
	}

	@Override
	public void onFailure(Throwable throwable, String response) {
		// Transport failures show the same tip as unexpected codes.
		listener.activity.showSimpleDialogTips(R.string.network_error);
	}
}
