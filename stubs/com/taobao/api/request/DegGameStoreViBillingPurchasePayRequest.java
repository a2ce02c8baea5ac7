/* Stand-in for the remote service client library: the request of deg.game.store.vi.billing.purchase.pay. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DegGameStoreViBillingPurchasePayResponse;

public class DegGameStoreViBillingPurchasePayRequest extends TaobaoRequest<DegGameStoreViBillingPurchasePayResponse> {

    public void setDevice(String device) {
        put("device", device);
    }

    public void setOrderId(String orderId) {
        put("order_id", orderId);
    }

    public void setPayment(String payment) {
        put("payment", payment);
    }

    public void setPaymentParams(String paymentParams) {
        put("payment_params", paymentParams);
    }
}
