/*
 * Handles the reply to the purchase request. Only an order in status PENDING moves on to
 * StoreManager.requestPurchasePay. Any other status, auth expiry or failure ends the flow at the
 * listener.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.LogUtils;
import com.taobao.api.response.DegGameStoreViBillingPurchaseResponse;

final class PurchaseCallback implements TopServiceAccessor.PurchaseCallback {

    final Listeners.OnDoPurchaseListener listener;

    PurchaseCallback(Listeners.OnDoPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPurchased(DegGameStoreViBillingPurchaseResponse response) {
        String status = response.getPurchaseOrder().getStatus();
        // Putting the constant first makes a null status a plain mismatch. It is reported as
        // "purchase status[null] error" instead of throwing.
        if ("PENDING".equals(status)) {
            LogUtils.i("onPurchaseResult order:" + response.getPurchaseOrder().getId() + " status:" + "PENDING");
            StoreManager.requestPurchasePay(response, listener);
        } else {
            listener.onError("purchase status[" + status + "] error");
        }
    }

    @Override
    public void onAuthExpire() {
        listener.onAuthExpire();
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // Code and message are logged, but only the message is passed on to the listener.
        LogUtils.e("purchase do onError, errCode:" + errCode + " errMsg:" + errMsg);
        listener.onError(errMsg);
    }
}
