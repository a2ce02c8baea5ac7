/*
 * Handles the server's answer to a request for a verification code. Every outcome dismisses the
 * loading dialog shown by sendAuthCode, and on success the send time is recorded and the
 * code-entry countdown starts.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.api.StringUtils;
import com.taobao.api.internal.util.LogUtils;

class AuthSendListener
        implements TopServiceAccessor.AuthCodeSendCallback {

    final LoanAuthController owner;

    AuthSendListener(LoanAuthController owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthCodeSent(String success, String errorCode,
                               String msg) {
        owner.activity.dismissLoadingDialog();

        if (success.equals("true")) {

            // canResendCode and resendCode measure the 60 second limit from this stored time.
            PrefsConfig
                    .getInstance(owner.activity)
                    .setCodeSentTime(System.currentTimeMillis());

            owner.codeView.onCodeSent();

            // 60 000 ms, the same span as the controller's AUTH_TIMELIMIT.
            owner.startCountdown(60 * 1000);
        } else {
            LogUtils.e("LoanUtils", "Send auth result = "
                    + "false: [" + errorCode + "]" + msg);
            owner.callback.onSendRejected(errorCode, msg);
        }
    }

    @Override
    public void onAuthExpire() {
        owner.activity.dismissLoadingDialog();
        owner.callback.onSendExpired();
    }

    @Override
    public void onError(final String code, String errorMsg) {
        owner.activity.dismissLoadingDialog();
        LogUtils.e("LoanUtils", "Send auth code error: "
                + code + "]" + errorMsg);

        // For code BDE00000006 with an empty message, a fixed hint replaces the message; otherwise
        // the server's message is passed on.
        final String msg = ("BDE00000006".equals(code)
                && StringUtils.isEmpty(errorMsg)) ? "需在手机支付宝绑定手机号哦" : errorMsg;

        owner.callback.onSendError(code, msg);
    }
}
