/*
 * Listener passed by AuthorizeResultCallback after a successful authorize. It hands the fetched
 * nick and id to ConsumeTracker and flushes it. Failures are only logged.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.taobao.api.internal.util.LogUtils;

/**
 * 账号授权服务，用户信息获取的回调接口。
 */
class UserInfoCallback implements Listeners.IGetUserinfoListener {
    final AuthorizeResultCallback authorizeCallback;

    UserInfoCallback(AuthorizeResultCallback authorizeCallback) {
        this.authorizeCallback = authorizeCallback;
    }

    @Override
    public void onError(int errorCode) {
        LogUtils.e("authmanager", "get T65 id failed, code=" + errorCode);
    }

    @Override
    public void onSuccess(Listeners.UserInfo userInfo) {
        // A null user info is ignored and leaves ConsumeTracker unchanged.
        if (userInfo != null) {
            ConsumeTracker.setUser(userInfo.getUserNick(), userInfo.getUserId());
            ConsumeTracker.flush();
        }
    }
}
