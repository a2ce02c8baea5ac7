/* Stand-in for the remote service client library: the request of deg.game.store.vi.billing.purchase. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DegGameStoreViBillingPurchaseResponse;

public class DegGameStoreViBillingPurchaseRequest extends TaobaoRequest<DegGameStoreViBillingPurchaseResponse> {

    public void setDevice(String device) {
        put("device", device);
    }

    public void setProductId(String productId) {
        put("product_id", productId);
    }

    public void setPrice(Long price) {
        put("price", price);
    }

    public void setQuantity(Long quantity) {
        put("quantity", quantity);
    }
}
