/*
 * Public entry point for login authorization. init checks device support; when the device is
 * supported, it binds the account service through AuthManager and installs the callback wrapper.
 * Most public calls test initialized first and, when it is false, report -1009 or -2210 instead of
 * touching AuthManager. authorize and showChangeAccount open AuthWrapperActivity as a new task
 * with a source and a login type. AuthListenerWrapper forwards init and auth events to the app's
 * listeners and to AuthListenerRegistry.
 */
package galritix;

import android.content.Context;
import android.content.Intent;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.mc.global.McConfig;
import com.de.aligame.core.ui.common.AuthWrapperActivity;
import com.taobao.api.internal.util.LogUtils;

/**
 * 宝典账号授权客户端。
 * <br><br>
 * 具有以下功能：
 * <ul>
 * <li>支持授权；</li>
 * <li>支持切换账号；</li>
 * <li>获取当前登录用户信息；</li>
 * <li>授权状态变更广播；</li>
 * </ul>
 * 该类是 Singleton 类。<br>
 * <br>
 * 引用关系：<br>
 * 引用：AuthManager、SdkSupportChecker、AuthListenerWrapper、{@link AuthWrapperActivity}<br>
 */
public class AuthClient {
    private static AuthClient instance = null;

    private AuthManager authManager = null;
    /**
     * Set only by init, from the device support check. Public calls test it before using
     * authManager.
     */
    private boolean initialized = false;

    /**
     * Kept even when the device is unsupported, so later calls can still report -1009 to it.
     */
    private AuthListenerWrapper initCallback = null;

    /**
     * AuthListener 授权监听接口的实现类。
     */
    public static class AuthListenerWrapper implements Listeners.IAuthListener, Listeners.IInitListener {

        /**
         * Latches on the first init outcome, so at most one onInitFinish or onInitError reaches
         * initListener.
         */
        private boolean initFinished = false;
        private Listeners.IInitListener initListener = null;
        private Listeners.IAuthListener authListener = null;

        /**
         * 对 IInitListener 和 IAuthListener 接口进行封装。
         *
         * @param initListener 初始化回调接口。
         * @param authListener 授权回调接口。
         */
        public AuthListenerWrapper(Listeners.IInitListener initListener, Listeners.IAuthListener authListener) {
            this.initListener = initListener;
            this.authListener = authListener;

        }

        /**
         * 是否初始化已完成。
         *
         * @return  true 表示初始化已完成，false 表示初始化中或初始化未开始。
         */
        public boolean isInitFinished() {
            return initFinished;
        }

        @Override
        public void onAuthCancel() {
            if (authListener != null) {
                LogUtils.v("authmanager","=====onCancel=====");
                authListener.onAuthCancel();
            }
            AuthListenerRegistry.dispatchAuthCancel();
        }

        @Override
        public void onAuthError(int errorNo, String msg) {
            if (authListener != null) {
                LogUtils.v("authmanager","=====onAuthError===== " + errorNo + ", " + msg);
                authListener.onAuthError(errorNo, msg);
            }
            // The registry is notified even when no direct authListener was given; the same holds
            // for success, logout and cancel.
            AuthListenerRegistry.dispatchAuthError(errorNo, msg);
        }

        @Override
        public void onAuthSucess(int from) {
            if (authListener != null) {
                LogUtils.v("authmanager","=====onAuthSucess===== " + from);
                authListener.onAuthSucess(from);
            }
            AuthListenerRegistry.dispatchAuthSuccess(from);
        }

        @Override
        public void onInitError(String errMsg) {
            // Only the first init outcome is passed on. Later onInitFinish or onInitError calls
            // are dropped.
            if (!initFinished) {
                initFinished = true;
                LogUtils.v("authmanager","=====onInitError===== " + errMsg);
                if (initListener != null) {
                    initListener.onInitError(errMsg);
                }
            }
        }

        @Override
        public void onInitFinish() {
            if (!initFinished) {
                initFinished = true;
                LogUtils.v("authmanager","=====onInitFinish=====");
                if (initListener != null) {
                    initListener.onInitFinish();
                }
            }
        }

        @Override
        public void onLogout() {
            if (authListener != null) {
                LogUtils.v("authmanager","=====onLogout=====");
                authListener.onLogout();
            }
            AuthListenerRegistry.dispatchLogout();
        }
    }

    /**
     * 构造授权客户端类。
     */
    private AuthClient() {

    }

    /**
     * 获取 AuthClient 实例。
     *
     * @return AuthClient 实例。
     */
    public static AuthClient getInstance() {
        if (instance == null) {
            synchronized(AuthClient.class) {
                if (instance == null) {
                    instance = new AuthClient();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前登录状态。
     *
     * @return 登录状态。
     */
    private int getLoginState() {
        return authManager.getLoginState();
    }

    /**
     * 宝典客户端初始化。
     *
     * @param callback 初始化及授权的回调接口。
     */
    public void init(Context context, AuthListenerWrapper callback) {
        initCallback = callback;

        // True only when the authorize service resolves and the checked package version passes
        // SdkSupportChecker's threshold. Otherwise init finishes at once with error -1009.
        initialized = SdkSupportChecker.isAuthSupported(context);
        if (initialized) {
            authManager = AuthManager.getInstance();
            authManager.initService(context);
            authManager.setCallback(callback);
        } else {
            if (initCallback != null) {
                // Init is reported finished before the error so the init listener is not left
                // waiting.
                initCallback.onInitFinish();
                initCallback.onAuthError(-1009, "\u8bbe\u5907\u4e0d\u652f\u6301\u767b\u9646\u6388\u6743");
            }
        }
    }

    /**
     * 异步获取用户信息。
     *
     * @param callback 获取用户信息的接口。
     * @return 无论本地是否能获取到用户信息，都会回调该接口，不会有返回值。
     */
    public void getUserInfo(Listeners.IGetUserinfoListener callback) {
        // Without init, the listener gets -2210 at once, the same code AuthManager uses when there
        // is no valid token.
        if (!initialized) {
            if (callback != null) {
                callback.onError(-2210);
            }
        } else {
            authManager.getUserInfo(callback);
        }
    }

    /**
     * 登陆授权。
     *
     * @param from 授权来源。
     * @return true 已经授权，：false 没有授权此次调用会启动授权有可能会弹出授权界面。
     */
    public boolean authorize(int from) {
        if (!initialized) {
            if (initCallback != null) {
                initCallback.onAuthError(-1009, "\u8bbe\u5907\u4e0d\u652f\u6301\u767b\u9646\u6388\u6743");
            }
            return false;
        } else {
            // Can block for up to five seconds. When already authorized, it calls onAuthSucess
            // itself.
            boolean isAuth = authManager.checkAuthorized(from);
            if (!isAuth) {
                // When not authorized, this launches the auth screen and returns false. The result
                // arrives later through the callback.
                Intent authIntent = new Intent(McConfig.getGlobalContext(), AuthWrapperActivity.class);
                // NEW_TASK lets startActivity launch from a context that is not an Activity, such
                // as an application context.
                authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                authIntent.putExtra("ali_tv_extra_login_from", from);
                authIntent.putExtra("ali_tv_extra_login_type", "ali_tv_extra_login_type_login");
                McConfig.getGlobalContext().startActivity(authIntent);
            }
            return isAuth;
        }
    }

    /**
     * 释放 AuthClient 相关资源。<br>
     */
    public void destroy() {
        LogUtils.d("init", "McUser unInit.");
        // Releases the service binding and the manager singleton. Clearing instance makes
        // getInstance build a fresh client that is not initialized.
        if (authManager != null) {
            authManager.destroyInstance();
        }

        instance = null;
    }

    /**
     * 检查是否已经登录。
     *
     * @return true 用户已经登录，false 用户没有登录。
     */
    public boolean isLoggedIn() {
        // Short-circuits when not initialized, so getLoginState is never reached. Only state 200
        // counts as logged in; the -1 returned while unbound does not.
        return initialized && this.getLoginState() == 200;
    }

    /**
     * 显示切换账号界面。
     */
    public void showChangeAccount() {

        if (!initialized) {
            if (initCallback != null) {
                initCallback.onAuthError(-1009, "\u8bbe\u5907\u4e0d\u652f\u6301\u767b\u9646\u6388\u6743");
            }
        } else {
            Intent authIntent = new Intent(McConfig.getGlobalContext(), AuthWrapperActivity.class);
            authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses source -1 and the change login type, where authorize passes the caller's source
            // and the login type.
            authIntent.putExtra("ali_tv_extra_login_from", -1);
            authIntent.putExtra("ali_tv_extra_login_type", "ali_tv_extra_login_type_change");
            McConfig.getGlobalContext().startActivity(authIntent);
        }
    }

    /**
     * 检查 AuthClient 功能是否可用。<br>
     * 检查的条件有：
     * <ul>
     * <li>设备是否支持授权；</li>
     * <li>AuthSession 是否有合法登陆信息；</li>
     * </ul>
     *
     * @return true 功能可用，false 功能被禁用。
     */
    public boolean isTokenValid() {
        // Depends only on the session's login state, not on whether the service is bound.
        return initialized ? AuthSession.getInstance().isLoggedIn() : false;
    }

}
