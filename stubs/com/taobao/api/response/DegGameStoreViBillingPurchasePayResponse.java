/* Stand-in for the remote service client library: the answer of deg.game.store.vi.billing.purchase.pay. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.mapping.ApiField;

public class DegGameStoreViBillingPurchasePayResponse extends TaobaoResponse {

    @ApiField("payment_data")
    private String paymentData;

    @ApiField("order_id")
    private String orderId;

    @ApiField("purchase_status")
    private String purchaseStatus;

    public String getPaymentData() {
        return paymentData;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }
}
