/* Stand-in for the remote service client library: the answer of baodian.charge.chargetoconsume. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.CoinChargeOrder;
import com.taobao.api.internal.mapping.ApiField;

public class BaodianChargeChargetoconsumeResponse extends TaobaoResponse {

    @ApiField("coin_charge_order")
    private CoinChargeOrder coinChargeOrder;

    public CoinChargeOrder getCoinChargeOrder() {
        return coinChargeOrder;
    }
}
