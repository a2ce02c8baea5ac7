/* Stand-in for the remote service client library: the request of baodian.chage.consume.promotion.get. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianChageConsumePromotionGetResponse;

public class BaodianChageConsumePromotionGetRequest extends TaobaoRequest<BaodianChageConsumePromotionGetResponse> {

    public void setConsumeToken(String consumeToken) {
        put("consume_token", consumeToken);
    }
}
