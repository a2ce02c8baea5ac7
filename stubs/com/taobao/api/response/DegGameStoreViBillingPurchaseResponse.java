/* Stand-in for the remote service client library: the answer of deg.game.store.vi.billing.purchase. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DSPurchaseOrderModel;
import com.taobao.api.internal.mapping.ApiField;

public class DegGameStoreViBillingPurchaseResponse extends TaobaoResponse {

    @ApiField("purchase_order")
    private DSPurchaseOrderModel purchaseOrder;

    public DSPurchaseOrderModel getPurchaseOrder() {
        return purchaseOrder;
    }
}
