/* Stand-in for the remote service client library: the answer of deg.game.store.vi.product.list. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DSPurchasableProductModel;
import com.taobao.api.internal.mapping.ApiField;

import java.util.List;

public class DegGameStoreViProductListResponse extends TaobaoResponse {

    @ApiField("products")
    private List<DSPurchasableProductModel> products;

    public List<DSPurchasableProductModel> getProducts() {
        return products;
    }
}
