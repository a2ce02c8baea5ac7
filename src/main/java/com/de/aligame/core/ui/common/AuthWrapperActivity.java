/*
 * The authorize screen that AuthClient and AuthManager open as a new task. Type "login" asks the
 * account service to authorise with the given source; type "change" drops the current login and
 * authorises anew for this app, as the login broadcast naming this app does (source -9998). The
 * screen closes on the outcome (success, error or cancel). Back reports a cancel. When no request
 * could be sent (the service is not bound) it reports a cancel and closes at once.
 */
package com.de.aligame.core.ui.common;

import galritix.AuthListenerRegistry;
import galritix.AuthManager;
import galritix.PaymentManager;

import android.os.Bundle;

import com.de.aligame.core.api.Listeners;

public class AuthWrapperActivity extends BaseActivity {

    private static final String TAG = "AuthWrapperActivity";

    private int from = -1;
    private String loginType = null;

    private final Listeners.IAuthListener outcomeListener = new Listeners.IAuthListener() {
        @Override
        public void onAuthSucess(int from) {
            close();
        }

        @Override
        public void onAuthError(int code, String msg) {
            close();
        }

        @Override
        public void onLogout() {
            // a change of account logs out first; the outcome follows
        }

        @Override
        public void onAuthCancel() {
            close();
        }
    };

    private void close() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowAttrs();
        setContentView(getLayoutId("ali_de_bd_activity_auth_warpper"));
        parseIntent();
        initViews();
        registerListers();
        bindData();
    }

    @Override
    public void initWindowAttrs() {
    }

    @Override
    public void parseIntent() {
        from = getIntent().getIntExtra("ali_tv_extra_login_from", -1);
        loginType = getIntent().getStringExtra("ali_tv_extra_login_type");
    }

    @Override
    public void initViews() {
    }

    @Override
    public void registerListers() {
        AuthListenerRegistry.registerListener(TAG, outcomeListener, false);
    }

    @Override
    public void bindData() {
        AuthManager authManager = AuthManager.getInstance();
        boolean bound = authManager.isServiceBound();
        if ("ali_tv_extra_login_type_change".equals(loginType)) {
            authManager.handleAuthResult(getPackageName());
        } else {
            authManager.authorize(from);
        }
        if (!bound) {
            authManager.notifyAuthCancel(TAG);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // backing out of the authorisation a payment asked for (-9996) cancels that payment
        PaymentManager.cancelFlag = from == -9996;
        AuthManager.getInstance().notifyAuthCancel(TAG);
        finish();
    }

    @Override
    protected void onDestroy() {
        AuthListenerRegistry.unregisterListener(TAG, false);
        super.onDestroy();
    }
}
