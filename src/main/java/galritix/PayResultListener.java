/*
 * Final stage of a store purchase. It is the IPayListener that payForPurchase gives to
 * ServerPayTask, and it translates the payment outcome for the purchase listener. A cancel becomes
 * the error "user canceled", an error passes on its own message, and success reports the product
 * id and count of the purchase order (the payment itself knows only its title and amount).
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.taobao.api.domain.DSPurchaseOrderModel;
import com.taobao.api.internal.util.LogUtils;
import com.taobao.api.response.DegGameStoreViBillingPurchasePayResponse;

final class PayResultListener implements Listeners.IPayListener {

    final DegGameStoreViBillingPurchasePayResponse response;
    final DSPurchaseOrderModel purchaseOrder;
    final Listeners.OnDoPurchaseListener listener;

    PayResultListener(DegGameStoreViBillingPurchasePayResponse response, DSPurchaseOrderModel purchaseOrder, Listeners.OnDoPurchaseListener listener) {
        this.response = response;
        this.purchaseOrder = purchaseOrder;
        this.listener = listener;
    }

    @Override
    public void onCancel(String productId, int count) {
        LogUtils.d("StoreApiManager", " onPurchasePaySuccess canceled");
        // The purchase listener has no separate cancel event, so it sees a user cancel only
        // through onError, the same as a failure.
        listener.onError("user canceled");
    }

    @Override
    public void onError(String productId, int count, String errorMsg) {
        LogUtils.d("StoreApiManager", " onPurchasePaySuccess onError :" + errorMsg);
        listener.onError(errorMsg);
    }

    @Override
    public void onSuccess(String productId, int count) {
        LogUtils.d("StoreApiManager", "onPurchasePaySuccess onSuccess title:" + productId + " amount:" + count);
        Listeners.PurchaseOrder order = new Listeners.PurchaseOrder();
        order.setId(response.getOrderId());
        order.setStatus(response.getPurchaseStatus());
        listener.onPaySuccess(purchaseOrder.getProductId(), purchaseOrder.getQuantity().intValue());
    }
}
