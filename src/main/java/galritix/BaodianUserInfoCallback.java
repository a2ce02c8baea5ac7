/*
 * Completes the TOP user-info query for AuthManager. Each outcome first updates the manager's
 * cached userInfo and then informs the optional listener. A loaded deposit is converted to
 * BaodianUserInfo and wrapped in Listeners.UserInfo. An expired auth or an error clears the cache
 * and reports an error code.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.tv.models.BaodianUserInfo;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.UserCoinDeposit;
import com.taobao.api.internal.util.LogUtils;

/**
 * TOP接口获取用户信息返回结果。
 * 引用关系：
 * 被引用：AuthManager
 */
class BaodianUserInfoCallback implements TopServiceAccessor.CoinDepositCallback {

    final AuthManager authManager;
    final Listeners.IGetUserinfoListener listener;

    BaodianUserInfoCallback(AuthManager authManager, Listeners.IGetUserinfoListener listener) {
        this.authManager = authManager;
        this.listener = listener;
    }

    @Override
    public void onDepositLoaded(UserCoinDeposit deposit) {
        BaodianUserInfo userInfo = BaodianUserInfo.buildBdUserInfo(deposit);
        if(userInfo!=null){
            LogUtils.i("authmanager", "receive new UserInfo " + userInfo.getUserNick());
        }
        // Stored even when the conversion returns null. In that case the listener still gets
        // onSuccess, wrapping the null.
        authManager.userInfo = userInfo;
        if (listener != null) {
            listener.onSuccess(new Listeners.UserInfo(userInfo));
        }
    }

    @Override
    public void onAuthExpire() {
        authManager.userInfo = null;
        LogUtils.e("authmanager", "getUserInfo fail. not auth");
        if (listener != null) {
            // Expired auth always reports -2209, unlike onError, which converts the service's own
            // string code.
            listener.onError(-2209);
        }
    }

    @Override
    public void onError(String errorCode, String message) {
        authManager.userInfo = null;
        LogUtils.e("authmanager", "getUserInfo fail. errCode: " + errorCode + " errMsg: " + message);
        if (listener != null) {
            // The string error code is mapped to an integer code before it reaches the listener.
            listener.onError(McConstants.BaodianRespCode.convertMcErrCode(errorCode));
        }
    }
}
