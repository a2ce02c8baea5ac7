/*
 * Reacts to three broadcasts: a connectivity change only logs the active network name, a
 * successful login passes its "from" extra to AuthManager.handleAuthResult, and an account-delete
 * broadcast clears ConsumeTracker and logs out through AuthManager. The AuthManager and network
 * work runs only when McConfig already holds a global context. Exceptions in the login and logout
 * branches are caught and printed, so a bad broadcast never escapes onReceive.
 */
package com.de.aligame.core.mc.receiver;

import galritix.AuthManager;
import galritix.ConsumeTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.de.aligame.core.mc.global.McConfig;
import com.taobao.api.internal.util.LogUtils;

public class McReceiver extends BroadcastReceiver {

    /**
     * Static, and overwritten on each connectivity broadcast, so they hold only the latest lookup.
     */
    private static ConnectivityManager connectivityManager;
    private static NetworkInfo networkInfo;
    static String loginAction = "com.aliyun.xiaoyunmi.action.AYUN_LOGIN_BROADCAST";
    static String deleteAccountAction = "com.aliyun.xiaoyunmi.action.DELETE_ACCOUNT";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action == null)
            return;
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogUtils.d("mark", "网络状态已经改变");
            if (McConfig.getGlobalContext() != null) {
                // Uses the global context from McConfig rather than the context argument, so
                // nothing is logged until setGlobalContext has been called.
                connectivityManager = (ConnectivityManager) McConfig.getGlobalContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return;
                }
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    String name = networkInfo.getTypeName();
                    LogUtils.d("mark", "当前网络名称：" + name);
                } else {
                    LogUtils.d("mark", "没有可用网络");
                }
            }
        } else if (action.equals(loginAction)) {
            LogUtils.d("mark", "登陆成功");
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("aliyun_account_login_success")) {
                try {
                    LogUtils.d("mark", "containsKey(aliyun_account_login_success)");
                    // The extra must be a Boolean; another type throws ClassCastException and a
                    // null value throws on toString, and the catch below absorbs both.
                    Boolean flag = (Boolean) bundle.get("aliyun_account_login_success");
                    if (flag.toString() == "true") {

                        bundle = intent.getExtras();

                        String from = bundle.getString("from");
                        // getInt gives 0 when fromFlag is absent; the value is only logged.
                        int fromFlag = bundle.getInt("fromFlag");
                        LogUtils.d("mark", "Login From:" + from + " fromFlag:"
                                + fromFlag);

                        LogUtils.d("authmanager", "receive broadcast LOGIN_ACTION");
                        if (McConfig.getGlobalContext() != null) {
                            AuthManager.getInstance().handleAuthResult(from);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals(deleteAccountAction)) {
            LogUtils.d("authmanager", "receive broadcast LOGOUT_ACTION");
            // Runs whether or not a global context exists, before the logout check.
            ConsumeTracker.clear();
            try {
                if (McConfig.getGlobalContext() != null) {
                    AuthManager.getInstance().logout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
