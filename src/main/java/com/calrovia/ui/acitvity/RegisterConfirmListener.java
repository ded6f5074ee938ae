/*
 * On confirmation of the email registration dialog, builds a fresh Account and AccountBinding in
 * UiHelper's static fields from the entered email and password, then opens NewUserMessageActivity
 * and closes the registration screen. The activity is reached through owner.listener.activity.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calrovia.api.ApiClient;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.ui.UiHelper;
import com.calrovia.util.PasswordUtil;

class RegisterConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    final RegisterSendCallback owner;

    RegisterConfirmListener(RegisterSendCallback callback) {
        owner = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        UiHelper.account = new Account();
        UiHelper.accountBinding = new AccountBinding();
        // Username and email both take the trimmed email field text, read again at confirm time.
        UiHelper.account.username = owner.listener.activity.mEmailaddr
                .getText().toString().trim();
        UiHelper.account.email = owner.listener.activity.mEmailaddr.getText()
                .toString().trim();
        UiHelper.account.app = ApiClient.appName;
        UiHelper.account.carrier = ApiClient.carrier;
        // Only the encoded password is stored on the account; the raw one goes in the "password"
        // extra.
        UiHelper.account.password = PasswordUtil
                .encode(owner.listener.activity.password);
        Intent intent = new Intent(RegistrationActivity.mContext,
                NewUserMessageActivity.class);
        intent.putExtra("password", owner.listener.activity.password);
        owner.listener.activity.startActivity(intent);
        owner.listener.activity.finish();
    }
}
