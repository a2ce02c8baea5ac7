/*
 * Routes the result of the QR-code pay dialog back to its PayTask. Success and error carry a fixed
 * channel label, and errors also get a "[QR]" prefix. A cancel on the QR page is not reported to
 * the task; it switches to payWithBaodian instead.
 */
package galritix;

import com.de.aligame.core.mc.pay.PayTask;
import com.taobao.api.internal.util.LogUtils;

public class QrCodePayCallback implements PaymentManager.PayResultCallback {

    final PayTask payTask;

    public QrCodePayCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onSuccess() {
        PayTask.dispatchSuccess(payTask, "\u4e8c\u7ef4\u7801");
    }

    @Override
    public void onError(int code, String msg) {
        PayTask.dispatchError(payTask, "\u4e8c\u7ef4\u7801", code, "[QR]" + msg);
    }

    @Override
    public void onData(String data) {
        // The dialog's data string is passed to notifyCancel as given.
        PayTask.dispatchCancel(payTask, data);
    }

    @Override
    public void onCancel() {
        LogUtils.d("consume", PayTask.getOrderId(payTask) + ", pay by baodian from QR page");
        PayTask.dispatchPayWithBaodian(payTask);
    }

}
