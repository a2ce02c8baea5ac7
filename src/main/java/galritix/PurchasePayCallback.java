/*
 * Keeps the purchase reply from the previous stage. When the pay request succeeds, both replies go
 * to StoreManager.payForPurchase, which starts the actual payment. Errors reach the listener with
 * their message only.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.LogUtils;
import com.taobao.api.response.DegGameStoreViBillingPurchasePayResponse;
import com.taobao.api.response.DegGameStoreViBillingPurchaseResponse;

final class PurchasePayCallback implements TopServiceAccessor.PurchasePayCallback {
    final Listeners.OnDoPurchaseListener listener;
    final DegGameStoreViBillingPurchaseResponse response;

    PurchasePayCallback(Listeners.OnDoPurchaseListener listener, DegGameStoreViBillingPurchaseResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onPurchasePaid(DegGameStoreViBillingPurchasePayResponse payResponse) {
        LogUtils.i("onPurchasePayResult do onPurchasePaySuccess");
        // Order matters here: the new pay reply goes first and the stored purchase reply second,
        // matching payForPurchase's parameters.
        StoreManager.payForPurchase(payResponse, response, listener);
    }

    @Override
    public void onAuthExpire() {
    }

    @Override
    public void onError(String errCode, String errMsg) {
        LogUtils.i("onPurchaseSuccess do onError");
        listener.onError(errMsg);
    }
}
