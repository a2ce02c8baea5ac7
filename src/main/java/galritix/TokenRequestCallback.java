/*
 * Adapts the consume-token reply to TokenCallback, turning each failure into an integer code and a
 * message; with a null callback every reply is ignored.
 */
package galritix;

import com.de.aligame.core.api.AliBaseError;
import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.LogUtils;

class TokenRequestCallback implements TopServiceAccessor.ConsumeTokenCallback {

    final PaymentManager outer;
    final PaymentManager.TokenCallback callback;

    TokenRequestCallback(PaymentManager mgr, PaymentManager.TokenCallback cb) {
        outer = mgr;
        callback = cb;
    }

    @Override
    public void onTokenReceived(TokenBean bean) {
        if (callback != null) {
            if (bean != null) {
                callback.onToken(bean);
            } else {
                // A null token is reported as error -1000 with the message AliBaseError gives for
                // it.
                callback.onError(-1000, AliBaseError.getErrMsg(-1000));
            }
        }
    }

    @Override
    public void onAuthExpire() {
        if (callback != null) {
            callback.onError(-2209, AliBaseError.getErrMsg(-2209));
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        if (callback != null) {
            LogUtils.d(PaymentManager.TAG, "errCode:" + errCode + " errMsg:" + errMsg);
            // The service's string error code is converted to an integer code, and its own message
            // is passed through unchanged.
            callback.onError(McConstants.BaodianRespCode.convertMcErrCode(errCode), errMsg);
        }
    }
}
