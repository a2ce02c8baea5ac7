/* Stand-in for the remote service client library: the request of deg.game.store.vi.product.list. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DegGameStoreViProductListResponse;

public class DegGameStoreViProductListRequest extends TaobaoRequest<DegGameStoreViProductListResponse> {

    public void setDevice(String device) {
        put("device", device);
    }
}
