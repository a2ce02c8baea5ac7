/*
 * Entry point for payments. startPay decides from login and authorization state whether a pay flow
 * may go on, and starts an authorization first when the user is logged in but not authorized.
 * requestToken fetches a consume token, and startQrPayment and startConsume launch payment
 * screens; each wraps the caller's callback in an adapter class. The singleton's single
 * payListener slot and the static cancelFlag are shared with AuthListenerImpl, which completes a
 * deferred startPay.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.mc.global.McConfig;
import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.ConsumeActivity;
import com.de.aligame.core.ui.common.QRPaymentActivity;

/**
 * 支付api
 */
public class PaymentManager {

    /**
     * Public, static and unsynchronized; AuthListenerImpl reads and clears it to turn one auth
     * cancel into onSuccess.
     */
    public static boolean cancelFlag = false;
    /**
     * Holds one waiting startPay caller while authorization runs; a second startPay in that window
     * replaces it.
     */
    PayStateCallback payListener = null;
    final static String TAG = PaymentManager.class.getSimpleName();
    private static volatile PaymentManager instance = null;
    /**
     * Built once and registered under "prepare_pay" by each deferred startPay.
     */
    private Listeners.IAuthListener authListener;

    private PaymentManager() {
        authListener = new AuthListenerImpl(this);
    }

    public static PaymentManager getInstance() {
        if (null == instance) {
            synchronized (PaymentManager.class) {
                if (null == instance) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    /**
     * callback must be non-null; it is called synchronously after the authorization state is
     * tracked.
     */
    final void dispatchPayState(PayStateCallback callback) {
        final boolean authorized = AuthManager.getInstance().isAuthorized();
        ConsumeTracker.trackAuthorized(authorized);


        if (authorized) {
            callback.onLoggedIn();
        } else {
            callback.onNotLoggedIn();
        }
    }


    public interface PayStateCallback {
        //未登录
        void onNotLoggedIn();

        //已经登录
        void onLoggedIn();


        void onSuccess();
    }

    /**
     * 获取token
     */
    public void requestToken(PayRequest psr, TokenCallback cb) {
        // psr must be non-null, since its order id, amount, title and notify URL are read here;
        // TokenRequestCallback maps the reply onto cb.
        TopServiceAccessor.getInstance().getConsumeToken(psr.getAppOrderId(), psr.getAmount(), psr.getTitle(), psr.getNotifyUrl(),
                0, new TokenRequestCallback(this, cb));

    }

    public interface TokenCallback {
        public void onToken(TokenBean tb);

        public void onError(int errCode, String errMsg);
    }

    public void startPay(PayStateCallback psc) {

        if (null == psc)
            throw new NullPointerException("startPayListener callback cannot be null");


        // With login checks skipped, the authorization state alone decides the callback.
        if (RuntimeChecks.isLoginCheckSkipped()) {
            dispatchPayState(psc);
        } else {
            AuthManager authManager = AuthManager.getInstance();
            boolean isLogin = authManager.isLoggedIn();
            boolean isAuthorized = authManager.isAuthorized();

            if (!isLogin) {

                // Logged out but still authorized counts as stale: for example, isLoggedIn false
                // and isAuthorized true clears the session token, tracking records false, and psc
                // gets onNotLoggedIn.
                if (isAuthorized) {
                    AuthSession.getInstance().setSessionToken("");
                    isAuthorized = false;
                }

                ConsumeTracker.trackAuthorized(isAuthorized);

                psc.onNotLoggedIn();

            } else {

                if (!isAuthorized) {

                    // Deferred path: psc waits in payListener until AuthListenerImpl receives the
                    // result of startAuth and calls dispatchPayState or onSuccess.
                    payListener = psc;
                    AuthListenerRegistry.registerListener("prepare_pay", authListener, true);
                    authManager.startAuth(-9996);
                } else {
                    dispatchPayState(psc);
                }
            }
        }
    }

    /**
     * 扫码支付
     */
    public void startQrPayment(String url, final PayResultCallback result) {
        // Launches from the global context; result must be non-null because QrPayCallbackImpl
        // calls it without a check.
        QRPaymentActivity.launch(McConfig.getGlobalContext(),
                url,
                new QrPayCallbackImpl(this, result));
    }


    /**
     * 发起支付
     *
     * @param token      消费 token
     * @param desc       商品描述
     * @param gatewayUrl 通知地址
     * @param timestamp  时间戳（应用的订单号）
     */
    public void startConsume(final String token,
                             final String desc,
                             final String gatewayUrl,
                             final String timestamp,
                             final PayResultCallback result) {

        // Results come back through ConsumeCallbackImpl, which accepts a null result callback.
        ConsumeActivity.launch(McConfig.getGlobalContext(),
                token,
                desc,
                gatewayUrl,
                timestamp,
                new ConsumeCallbackImpl(this, result));
    }

    public interface PayResultCallback {
        //支付成功
        void onSuccess();

        void onData(String data);
        //支付失败
        void onError(int code, String message);
        //支付取消
        void onCancel();
    }

    public void reset() {
    }

}
