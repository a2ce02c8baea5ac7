/*
 * Handles the code check started by AuthManager.fetchAuthCode. Only onStatus is expected. It
 * records the status and decides how init ends. A positive status with a session login finishes
 * init. A positive status without one starts a full authorize with flag -9999. A negative status
 * finishes init unauthorized.
 */
package galritix;

import android.os.Bundle;

import com.taobao.api.internal.util.LogUtils;

/**
 * 账号授权服务，授权信息获取的回调接口。
 * 引用关系：
 * 被引用：AuthManager
 */
class AuthCodeCallback implements AccountManager.AuthResultListener {

    final AuthManager authManager;

    AuthCodeCallback(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onResult(int statusCode, String message, Bundle extra) {
        LogUtils.e("authmanager", "Some thing is wrong with getAuthorizeCode()");
        throw new IllegalAccessError();
    }

    @Override
    public void onStatus(boolean authorized) {
        LogUtils.i("authmanager", "getAuthCode: <---->authroize status: " + authorized);
        // Written directly, bypassing setAuthorized and its logging.
        authManager.authorized = authorized;

        if (authManager.authorized) {
            if (!AuthSession.getInstance().isLoggedIn()) {
                LogUtils.i("authmanager", "token is null, auth again.");
                // Init is not finished here; AuthorizeResultCallback finishes it, or
                // authorizeWithFlag does when the service is unbound.
                authManager.authorizeWithFlag(-9999);
            } else {
                if (authManager.callback != null) {
                    if (!authManager.callback.isInitFinished()) {
                        LogUtils.i("authmanager", "[1] call init finish with auth code");
                    }
                    // Repeated calls are dropped by the wrapper, so only the first reaches the
                    // init listener.
                    authManager.callback.onInitFinish();
                }
            }
        } else {
            if (authManager.callback != null) {
                if (!authManager.callback.isInitFinished()) {
                    LogUtils.i("authmanager", "call init finish with not auth");
                }
                authManager.callback.onInitFinish();
            }
        }
    }
}
