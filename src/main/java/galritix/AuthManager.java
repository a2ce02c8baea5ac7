/*
 * Singleton holding the auth state that the callback classes in this package read and write: the
 * bound account interface, the authorized flag, the cached user info and the wrapper that reports
 * init and auth events. initService starts binding through AccountManager. Once the
 * status handler reports a connection, a code check runs, and its callback either finishes init or
 * starts a full authorize. A successful authorize leads to a user-info query through
 * TopServiceAccessor. isAuthorized blocks its caller until AuthCheckCallback answers through the
 * lock/resultReady pair, or until five seconds pass.
 */
package galritix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.mc.global.McConfig;
import com.de.aligame.core.tv.models.BaodianUserInfo;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.AuthWrapperActivity;
import com.taobao.api.internal.util.LogUtils;
import com.yunos.account.callback.IAccountInformation;

public class AuthManager {
    private static AuthManager instance = null;

    /**
     * Receives init and auth events. It may be null, and every use here checks for that.
     */
    AuthClient.AuthListenerWrapper callback = null;

    AccountManager authService = null;
    /**
     * Set by AuthServiceStatusHandler when the binder connects and cleared on disconnect. A
     * non-null value is exactly what isServiceBound tests.
     */
    IAccountInformation accountInfo = null;

    BaodianUserInfo userInfo = null;

    /**
     * Also written directly by the callback classes, not only through setAuthorized.
     */
    boolean authorized = false;
    /**
     * Recorded by authorize so that an "authorize:" result message can repeat the request with the
     * same source. It stays -1 until authorize is first called.
     */
    private int lastAuthFrom = -1;
    /**
     * Set while an authorize request waits for the service's answer; AuthorizeResultCallback and
     * notifyAuthCancel clear it.
     */
    boolean loggingIn = false;

    /**
     * isAuthorized waits on this monitor. AuthCheckCallback sets resultReady to a new object and
     * notifies under it, so a non-null resultReady means an answer has arrived.
     */
    Object lock = new Object();
    Object resultReady = null;

    private AuthManager() {
        LogUtils.v("authmanager", "new authManager");
    }

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized(AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    public final boolean isServiceBound() {
        return accountInfo != null;
    }

    void setAuthorized(boolean isAuthed) {
        LogUtils.i("authmanager", "setAuthroized:"+isAuthed);
        authorized = isAuthed;
    }

    private void rebindService() {
        // Rebinds only when a connector exists and no interface is bound, so repeated calls do not
        // disturb a live binding.
        if (authService != null && !isServiceBound()) {
            authService.rebind();
        }
    }

    final void fetchAuthCode() {
        LogUtils.i("authmanager","getAuthCode");
        // Without a bound interface nothing is requested and no callback fires. The status handler
        // calls this again once the service connects.
        if (!isServiceBound()) {
            LogUtils.i("authmanager","AccoutnService was not bound.");
            return;
        }

        // The answer arrives in AuthCodeCallback.onStatus, which either finishes init or restarts
        // authorize with flag -9999.
        authService.checkAuthorized(McConfig.getAppKey(), new AuthCodeCallback(this));
    }

    void fetchUserInfo(Listeners.IGetUserinfoListener callback) {
        LogUtils.i("authmanager","get userInfo when auth. last = "
                + (userInfo == null ? "null" : userInfo.getUserNick()));

        // The callback stores the result in userInfo, or clears it on failure, before passing it
        // on to the given listener.
        TopServiceAccessor.getInstance().queryUserInfo(new BaodianUserInfoCallback(this, callback));
    }

    void authorizeWithFlag(int from) {
        if (isServiceBound()) {
            try {
                String appKey = McConfig.getAppKey();
                Bundle bundle = new Bundle();
                // The source travels in the bundle under fromFlag. AuthorizeResultCallback reads
                // it back for onAuthSucess.
                bundle.putInt("fromFlag", from);
                LogUtils.i("authmanager", "get auth code... from: " + from);
                AccountManager.AuthResultListener authorizeCallback = new AuthorizeResultCallback(this);
                loggingIn = true;
                authService.authorize(appKey, bundle, authorizeCallback);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        } else {
            // Authorizing needs a bound service. When there is none, init is reported finished so
            // the caller is not left waiting. The wrapper ignores any repeated onInitFinish.
            if (callback != null) {
                if (!callback.isInitFinished()) {
                    LogUtils.e("authmanager","call init finish before service connect. [should never happen]");
                }
                callback.onInitFinish();
            }
        }
    }

    void saveAccessToken(String token) {
        if (TextUtils.isEmpty(token)) {
            LogUtils.i("authmanager", "CLEAR ACCESSTOKEN");
        } else {
            LogUtils.i("authmanager", "SET ACCESSTOKEN OK.");
        }
        // A null or empty token is passed through as well; this is how logout clears the session.
        AuthSession.getInstance().setSessionToken(token);
    }

    private void releaseService() {
        if (authService != null) {
            authService.release();
            authService = null;
        }
        accountInfo = null;
        lock = null;
    }

    public void setCallback(AuthClient.AuthListenerWrapper callback) {
        this.callback = callback;
    }

    public void initService(Context context) {
        authService = AccountManager.getInstance();
        // The handler receives bind status changes and updates accountInfo on this object.
        authService.init(context, new AuthServiceStatusHandler(this));
    }

    public void getUserInfo(Listeners.IGetUserinfoListener callback) {
        // The token is checked here and again on the worker thread. With no valid token, the
        // cached user info is dropped and the listener gets -2210 synchronously.
        if (AuthClient.getInstance().isTokenValid()) {
            // The query runs on a new thread, so the listener is called from that background
            // thread.
            new Thread(new UserInfoTask(this, callback), "getUserInfo").start();
        } else {
            userInfo = null;
            if (callback != null) {
                callback.onError(-2210);
            }
        }
    }

    public void handleAuthResult(String message) {
        // Every result first clears the current login. This fires onLogout if the user was
        // authorized.
        logout();

        // A message equal to the host package name restarts authorize with flag -9998. For package
        // a.b, the message "authorize:a.b" repeats lastAuthFrom. Any other message only re-checks
        // the code.
        if (message != null && message.equals(McConfig.getGlobalContext().getPackageName())) {
            authorizeWithFlag(-9998);
        }
        else if (message != null && message.equals("authorize:" + McConfig.getGlobalContext().getPackageName())) {
            authorizeWithFlag(lastAuthFrom);
        }
        else {
            fetchAuthCode();
        }
    }

    public boolean checkAuthorized(int from) {
        boolean isAuthorized = isAuthorized();
        // Can block for up to five seconds inside isAuthorized. onAuthSucess fires only when the
        // answer is true.
        if (isAuthorized && callback != null) {
            callback.onAuthSucess(from);
        }
        return isAuthorized;
    }

    public void destroyInstance() {
        if (instance != null) {
            instance.releaseService();
            instance = null;
        }
        callback = null;
    }

    public void authorize(int from) {
        lastAuthFrom = from;
        authorizeWithFlag(from);
    }

    /**
     * Opens the authorize screen, which asks the service to authorise with this source.
     */
    public void startAuth(int from) {
        Intent authIntent = new Intent(McConfig.getGlobalContext(), AuthWrapperActivity.class);
        authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        authIntent.putExtra("ali_tv_extra_login_from", from);
        authIntent.putExtra("ali_tv_extra_login_type", "ali_tv_extra_login_type_login");
        McConfig.getGlobalContext().startActivity(authIntent);
    }

    /**
     * Reports success at once when authorised (see checkAuthorized), else opens the authorize screen.
     */
    public void checkAuth(int from) {
        if (!checkAuthorized(from)) {
            startAuth(from);
        }
    }

    /**
     * Whether an account is logged in on the device; false while the service is not bound.
     */
    public boolean isLoggedIn() {
        return getLoginState() == 200;
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public void notifyAuthCancel(String tag) {
        LogUtils.i("authmanager", tag + " notify auth cancel");
        loggingIn = false;
        if (callback != null) {
            callback.onAuthCancel();
        }
    }

    public int getLoginState() {
        if (!isServiceBound()) {
            // When unbound, this starts a rebind and returns -1 immediately rather than waiting
            // for the connection.
            rebindService();
            return -1;
        } else {
            int state = authService.getLoginState();
            LogUtils.v("authmanager","getLoginState ========= " + state);
            return state;
        }
    }

    /**
     * Synchronized so that only one check is pending at a time, because every call resets the
     * shared resultReady.
     */
    public synchronized boolean isAuthorized() {
        long startTime = System.currentTimeMillis();
        boolean isAuth = false;
        if (!isServiceBound()) {
            // When unbound, this starts a rebind and returns false without asking the service.
            rebindService();
        } else {
            // Cleared before the request so that an answer left from an earlier call does not
            // count for this one.
            resultReady = null;
            authService.checkAuthorized(McConfig.getAppKey(), new AuthCheckCallback(this));
            synchronized (lock) {
                if (resultReady == null) {
                    try {
                        // Waits at most 5000 ms. On timeout, whatever value authorized currently
                        // holds is returned.
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        LogUtils.e("authmanager", "wait auth result Interrupted.");
                        e.printStackTrace();
                    }
                }
                isAuth = authorized;
            }
        }
        LogUtils.i("authmanager", "check isAuth: " + isAuth + ", time = " + (System.currentTimeMillis() - startTime));
        return isAuth;
    }

    public BaodianUserInfo getBaodianUserInfo() {
        return userInfo;
    }

    public void logout() {
        // Captured before clearing, so onLogout fires only on a change from authorized and not on
        // every call.
        boolean beforeAuth = authorized;
        setAuthorized(false);
        saveAccessToken(null);

        ConsumeTracker.clearUser();
        LogUtils.i("authmanager", "reset userInfo when logout. last = "
                + (userInfo == null ? "null" : userInfo.getUserNick()));
        if (beforeAuth && callback != null) {
            callback.onLogout();
        }
        userInfo = null;
    }
}
