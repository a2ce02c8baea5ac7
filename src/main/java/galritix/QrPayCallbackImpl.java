/*
 * Maps QR payment screen events onto PayResultCallback: completion reports onCancel, a cancel
 * reports onData with a fixed label, and a pay result reports onSuccess or onError with code 0.
 */
package galritix;

import com.de.aligame.core.ui.common.QRPaymentActivity;

class QrPayCallbackImpl implements QRPaymentActivity.PaymentCallback {

    final PaymentManager outer;
    final PaymentManager.PayResultCallback callback;

    QrPayCallbackImpl(PaymentManager mgr, PaymentManager.PayResultCallback cb) {
        this.outer = mgr;
        this.callback = cb;
    }

    @Override
    public void onComplete() {
        callback.onCancel();
    }

    @Override
    public void onPayResult(boolean isPaid) {
        if (isPaid) {
            callback.onSuccess();
        } else {
            callback.onError(0, "支付失败");
        }
    }

    @Override
    public void onCancel() {
        callback.onData("二维码");
    }

}
