/*
 * On confirmation of the phone registration dialog, builds a fresh Account and AccountBinding in
 * UiHelper's static fields from the phone number and the activity's password. It then opens
 * NewUserMessageActivity and closes the registration screen.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calrovia.api.ApiClient;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.ui.UiHelper;
import com.calrovia.util.PasswordUtil;

class PhoneRegisterConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    final PhoneRegisterClickListener owner;
    private final String username;

    PhoneRegisterConfirmListener(
            PhoneRegisterClickListener clickListener, String phone) {
        owner = clickListener;
        username = phone;
    }

    public void onClick(DialogInterface dialog, int which) {
        UiHelper.account = new Account();
        UiHelper.accountBinding = new AccountBinding();
        UiHelper.account.username = username;
        // Long.parseLong throws NumberFormatException unless the phone string is a plain decimal
        // number within long range.
        UiHelper.account.mobile = Long.parseLong(username);
        UiHelper.account.app = ApiClient.appName;
        UiHelper.account.carrier = ApiClient.carrier;
        // The account keeps the PasswordUtil.encode result, while the raw password travels in the
        // "password" extra below.
        UiHelper.account.password = PasswordUtil.encode(owner.activity.password);
        Intent intent = new Intent(RegistrationTelephoneActivity.mContext,
                NewUserMessageActivity.class);
        intent.putExtra("password", owner.activity.password);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
