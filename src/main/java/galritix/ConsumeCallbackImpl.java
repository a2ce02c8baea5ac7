/*
 * Adapts ConsumeActivity results to a PayResultCallback; with a null callback every result is
 * ignored.
 */
package galritix;

import com.de.aligame.core.ui.common.ConsumeActivity;

class ConsumeCallbackImpl implements ConsumeActivity.ConsumeCallback {

    final PaymentManager.PayResultCallback callback;
    final PaymentManager outer;

    ConsumeCallbackImpl(PaymentManager payment, PaymentManager.PayResultCallback cb) {
        outer = payment;
        callback = cb;
    }

    @Override
    public void onResult(boolean isPaid, String errMsg) {

        if (callback != null) {
            // Failure is always reported as code 0 with a fixed message; the activity's errMsg is
            // not passed on.
            if (isPaid) {
                callback.onSuccess();
            } else
                callback.onError(0, "支付失败");
        }
    }

    @Override
    public void onData(String s) {
        if (callback != null)
            callback.onData(s);
    }
}
