/*
 * Drives the verification code step for deferred payment, plus the calls that switch deferred
 * payment on or off. start sends a code, or, if one was sent less than 60 seconds ago, resumes the
 * countdown instead. AuthSendListener stores the send time and starts the countdown,
 * CodeInputListener submits what the user types, and AuthCheckListener reports the result to the
 * LoanAuthCallback. The listeners read the activity, token, callback and code view from this
 * object when they run, so values replaced by requestAuth apply to later responses.
 */
package galritix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.BaseActivity;
import com.de.aligame.core.ui.view.VerificationCodeView;
import com.taobao.api.internal.util.LogUtils;

public class LoanAuthController {

    /**
     * These are package-private so the listener classes can read them; requestAuth may replace the
     * first three.
     */
    BaseActivity activity;
    String consumeToken;
    LoanAuthCallback callback;
    VerificationCodeView codeView;

    /**
     * Each listener is created once, bound to this controller, and reused for every request.
     */
    private TopServiceAccessor.AuthCodeSendCallback sendAuthListener =
            new AuthSendListener(this);

    TopServiceAccessor.AuthCodeCheckCallback checkAuthListener =
            new AuthCheckListener(this);

    private VerificationCodeView.OnCodeInputListener codeInputListener =
            new CodeInputListener(this);

    private VerificationCodeView.OnResendListener codeResendListener =
            new CodeResendListener(this);

    public interface LoanAuthCallback {
        void onSendRejected(String errorcode, String msg);
        void onSendExpired();
        void onSendError(String errorcode, String msg);
        void onCheckPassed();
        void onCheckRejected(String errorcode, String msg);
        void onCheckExpired();
        void onCheckError(String errorcode, String msg);
    }

    public LoanAuthController(BaseActivity activity, String consumeToken,
                              LoanAuthCallback callback, VerificationCodeView codeView) {
        this.activity = activity;
        this.consumeToken = consumeToken;
        this.callback = callback;
        this.codeView = codeView;
    }

    /**
     * Installs the input and resend listeners on the code view, then shows and focuses it while it
     * counts down time milliseconds.
     */
    void startCountdown(long time) {
        codeView.setListeners(codeInputListener, codeResendListener);
        codeView.startCountdown(time);
        codeView.setVisibility(View.VISIBLE);
        codeView.requestFocus();
    }

    final void showIncorrectCode() {
        codeView.showError(VerificationCodeView.AuthCodeError.INCORRECT);
        codeView.clearInput();
    }

    final void showExpiredCode() {
        codeView.showError(VerificationCodeView.AuthCodeError.EXPIRE);
        codeView.clearInput();
    }

    final void sendAuthCode() {
        activity.showLoadingDialog(activity, "正在获取验证码");

        // A null or empty token selects the request that takes no token; both requests report to
        // the same sendAuthListener.
        if (TextUtils.isEmpty(consumeToken)) {
            LogUtils.i("LoanUtils", "try to enable loan");
            TopServiceAccessor
                    .getInstance()
                    .sendAuthCodeWithoutToken(sendAuthListener);
        } else {
            LogUtils.i("LoanUtils", "try to enable loan with consume token");
            TopServiceAccessor
                    .getInstance()
                    .sendAuthCode(consumeToken, sendAuthListener);
        }
    }

    /**
     * True once at least 60 000 ms have passed since the send time saved by AuthSendListener.
     */
    final boolean canResendCode() {
        long lastTime = PrefsConfig
                .getInstance(activity)
                .getCodeSentTime();

        return System.currentTimeMillis() - lastTime
                >= AUTH_TIMELIMIT;
    }

    /** Begins the SMS code step: sends a code, or counts down until one may be sent again. */
    public void start() {
        resendCode();
    }

    /** Begins the SMS code step again after an error, for this consume token and callback. */
    public void requestAuth(String consumeToken, BaseActivity activity, LoanAuthCallback callback) {
        // The code view is kept; only the token, activity and callback change.
        this.consumeToken = consumeToken;
        this.activity = activity;
        this.callback = callback;
        start();
    }

    public void hideCodeView() {
        codeView.setVisibility(View.GONE);
        codeView.reset();
    }

    /**
     * Tracks and records the protocol view before the dialog opens. The dialog is built on the
     * activity, but the solid background drawable is looked up through the given context.
     */
    public void showProtocolDialog(ProtocolDialog.ProtocolListener listener, Context context, boolean solidBackground) {
        ConsumeTracker.track("look_protocol", consumeToken);
        ConsumeTracker.record(consumeToken);
        ProtocolDialog protocolDialog = new ProtocolDialog(activity, listener,
                "http://m.game-portal.example/baodian_xy_tv.html",
                ResourceUtils.getString(activity, "ali_de_bd_string_consume_loan_protocol"),
                ResourceUtils.getString(activity, "ali_de_bd_string_consume_loan_agree"));
        if(solidBackground) {
            protocolDialog.setLayoutBackground(ResourceUtils.getDrawableId(context, "ali_de_bd_bg_payment_stock_solid"));
        }
        protocolDialog.show();
    }

    public void disableLaterPay(DisableLaterPayCallback callback) {
        activity.showLoadingDialog(activity, "正在关闭先玩后付");
        TopServiceAccessor
                .getInstance()
                .sendLoanCancel(new CancelLoanListener(this, callback));
    }


    public interface DisableLaterPayCallback {
        void onDisabled();
        void onRejected(String errorcode, String msg);
        void onAuthExpired();
        void onError(String errorcode, String msg);
    }

    public interface EnableLaterPayCallback {
        void onEnabled(long quota);
        void onRejected(String errorcode, String msg);
        void onAuthExpired();
        void onError(String errorcode, String msg);
    }

    /**
     * EnableLoanListener dismisses the loading dialog shown here before it calls back.
     */
    public void enableLaterPay(EnableLaterPayCallback callback) {
        activity.showLoadingDialog(activity, "正在开启先玩后付");

        TopServiceAccessor.getInstance().enableLoan(new EnableLoanListener(this, callback));
    }

    public void resendCode() {
        if (canResendCode()) {
            sendAuthCode();
        } else {
            long lastTime = PrefsConfig
                    .getInstance(activity)
                    .getCodeSentTime();
            // Example: if the last code was sent 20 s ago, the remaining time is 60 000 - 20 000 =
            // 40 000 ms, and the countdown resumes without a new send.
            long remainingTime = AUTH_TIMELIMIT
                    - (System.currentTimeMillis() - lastTime);
            startCountdown(remainingTime);
        }
    }

    /**
     * Minimum gap between code sends, in milliseconds.
     */
    private static final int AUTH_TIMELIMIT = 60 * 1000;
}
