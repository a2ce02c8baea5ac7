/* Stand-in for the remote service client library: the answer of baodian.chage.consume.promotion.get. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.internal.mapping.ApiField;

public class BaodianChageConsumePromotionGetResponse extends TaobaoResponse {

    @ApiField("coin_consume_order")
    private CoinConsumeOrder coinConsumeOrder;

    public CoinConsumeOrder getCoinConsumeOrder() {
        return coinConsumeOrder;
    }
}
