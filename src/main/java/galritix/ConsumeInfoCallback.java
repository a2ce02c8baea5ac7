/*
 * Decides how a PayTask continues once the dialog knows the login state. A logged-in user pays
 * through payWithBaodian, and one not logged in goes to payByQrCode. onSuccess ends the task by
 * calling notifyCancel with "auth cancel".
 */
package galritix;

import com.de.aligame.core.mc.pay.PayTask;
import com.taobao.api.internal.util.LogUtils;

public class ConsumeInfoCallback implements PaymentManager.PayStateCallback {

    final PayTask payTask;

    public ConsumeInfoCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onSuccess() {
        LogUtils.d("consume", "pay onAuthCancel");
        PayTask.dispatchCancel(payTask, "auth cancel");
    }

    @Override
    public void onLoggedIn() {
        LogUtils.d("consume", "pay by Baodian");
        PayTask.dispatchPayWithBaodian(payTask);
    }

    @Override
    public void onNotLoggedIn() {
        LogUtils.d("consume", "pay by QrCode");
        PayTask.dispatchPayByQrCode(payTask);
    }
}
