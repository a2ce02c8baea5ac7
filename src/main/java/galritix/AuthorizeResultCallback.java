/*
 * Receives the outcome of AuthManager.authorizeWithFlag; only onResult is expected. Status -1001
 * is the success case: the message becomes the session token, the manager is marked authorized,
 * init and success are reported, and user info is fetched to update ConsumeTracker. Any other
 * status finishes init and reports an error converted from the status code.
 */
package galritix;

import android.os.Bundle;

import com.de.aligame.core.api.McConstants;
import com.taobao.api.internal.util.LogUtils;

/**
 * 账号授权服务，授权处理的回调接口。
 * 引用关系：
 * 被引用：AuthManager
 */
class AuthorizeResultCallback implements AccountManager.AuthResultListener {

    final AuthManager authManager;

    AuthorizeResultCallback(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void onResult(int statusCode, String message, Bundle extra) {
        LogUtils.d("authmanager", "onAuthorizeEnd. statusCode: " + statusCode);
        LogUtils.d("authmanager", "onAuthorizeEnd. token len = " + (message == null ? 0 : message.length()));
        authManager.loggingIn = false;
        if (statusCode == -1001) {
            ConsumeTracker.onAuthorized();
            int from = -9999;
            // The flag sent in the request bundle comes back in extra. For example, authorize(3)
            // reports onAuthSucess(3), and a missing bundle reports -9999.
            if (extra != null) {
                from = extra.getInt("fromFlag");
                LogUtils.d("authmanager", "Authorized from:" + from);
            }
            // The token is saved and the flag set before any listener is told of success.
            authManager.saveAccessToken(message);
            authManager.setAuthorized(true);
            if (authManager.callback != null) {
                if (!authManager.callback.isInitFinished()) {
                    LogUtils.i("authmanager", "[2] call init finish with auth code. len = " + (message == null ? 0 : message.length()));
                }
                authManager.callback.onInitFinish();
                authManager.callback.onAuthSucess(from);
            }
            authManager.fetchUserInfo(new UserInfoCallback(this));
        } else {
            if (authManager.callback != null) {
                if (!authManager.callback.isInitFinished()) {
                    LogUtils.e("authmanager", "call init finish with auth failed ");
                }
                authManager.callback.onInitFinish();
                // Init is finished first, so an init listener that is still waiting is released
                // before the error arrives.
                authManager.callback.onAuthError(McConstants.AccountRespCode.convertMcErrCode(statusCode), AuthErrorMessages.getErrorMessage(statusCode));
            }
        }
    }

    @Override
    public void onStatus(boolean isAuthorize) {
        LogUtils.e("authmanager", "Some thing is wrong with getAuthorizeCode()");
        throw new IllegalAccessError();
    }

}
