/*
 * Mirrors the QR callback for the payWithBaodian dialog. Success and error go to the PayTask with
 * this channel's own label, and errors get an "[BD]" prefix. Data from the dialog is handed to
 * notifyCancel.
 */
package galritix;

import com.de.aligame.core.mc.pay.PayTask;

public class BaodianPayCallback implements PaymentManager.PayResultCallback {

    final PayTask payTask;

    public BaodianPayCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onSuccess() {
        PayTask.dispatchSuccess(payTask, "\u5b9d\u70b9");
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int code, String msg) {
        PayTask.dispatchError(payTask, "\u5b9d\u70b9", code, "[BD]" + msg);
    }

    @Override
    public void onData(String data) {
        PayTask.dispatchCancel(payTask, data);
    }
}
