/*
 * Answers the blocking check in AuthManager.isAuthorized. Only onStatus is expected; onResult
 * throws. onStatus publishes the result under the manager's lock and wakes the waiting thread.
 */
package galritix;

import android.os.Bundle;

import com.taobao.api.internal.util.LogUtils;

/**
 * 账号授权服务，授权检测的回调接口。
 * 引用关系：
 * 被引用：AuthManager
 */
class AuthCheckCallback implements AccountManager.AuthResultListener {

    final AuthManager authManager;

    AuthCheckCallback(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onResult(int statusCode, String message, Bundle extra) {
        LogUtils.e("authmanager", "Some thing is wrong with getAuthorizeCode()");
        throw new IllegalAccessError();
    }

    @Override
    public void onStatus(boolean isAuthorize) {
        LogUtils.d("authmanager", "isAuthroized <---->authroize status: " + isAuthorize);

        synchronized (authManager.lock) {
            authManager.resultReady = new Object();
            // A positive status counts only when AuthSession also holds a login; otherwise
            // authorized is forced to false.
            if (!AuthSession.getInstance().isLoggedIn()) {
                LogUtils.d("authmanager", "BaodianApi's token param is null.");
                authManager.authorized = false;
            } else {
                authManager.authorized = isAuthorize;
            }
            // Wakes the thread waiting in isAuthorized, which then reads authorized.
            authManager.lock.notifyAll();
        }

    }
}
