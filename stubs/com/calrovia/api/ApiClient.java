// Stand-in for the sign-in and sync server: accounts in the app's SharedPreferences, uploads kept in a list.
package com.calrovia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.common.SyncMessage;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers with HTTP-like codes: 200 done, 401 wrong password, 404 unknown name, 424 name taken.
 * Callbacks run on the caller's thread before the call returns.
 */
public class ApiClient {
    public static final String appName = "health";
    public static final String carrier = "local";
    /** Every message uploaded so far. */
    public static final List<SyncMessage> uploaded = new CopyOnWriteArrayList<SyncMessage>();

    private static SharedPreferences accounts(Context context) {
        return context.getApplicationContext().getSharedPreferences("api_accounts", Context.MODE_PRIVATE);
    }

    /** type 1 e-mail, 2 phone. register: 200 when the name is free, else 424; otherwise 200 when known, else 404. */
    public static void verifyAccount(Context context, String name, int type, ResponseCallback callback, boolean register) {
        boolean taken = accounts(context).contains("id_" + name);
        callback.onResponse(register ? (taken ? 424 : 200) : (taken ? 200 : 404), name);
    }

    /** 200 with the new account id, or 424 when the username is taken. */
    public static synchronized void register(Context context, Account account, String password, ResponseCallback callback) {
        SharedPreferences prefs = accounts(context);
        if (prefs.contains("id_" + account.username)) {
            callback.onResponse(424, account.username);
            return;
        }
        String id = UUID.randomUUID().toString();
        prefs.edit().putString("id_" + account.username, id).putString("pw_" + account.username, password).commit();
        callback.onResponse(200, id);
    }

    /** 200, or 401 when the user is unknown or oldPassword is not the one registered. */
    public static synchronized void changePassword(Context context, String username, String oldPassword, String newPassword, ResponseCallback callback) {
        SharedPreferences prefs = accounts(context);
        String stored = prefs.getString("pw_" + username, null);
        if (stored == null || !stored.equals(oldPassword)) {
            callback.onResponse(401, username);
            return;
        }
        prefs.edit().putString("pw_" + username, newPassword).commit();
        callback.onResponse(200, username);
    }

    /** Keeps the message; true when kept. */
    public static boolean upload(Context context, SyncMessage message) {
        return message != null && uploaded.add(message);
    }
}
