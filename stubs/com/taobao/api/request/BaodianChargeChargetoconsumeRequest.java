/* Stand-in for the remote service client library: the request of baodian.charge.chargetoconsume. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianChargeChargetoconsumeResponse;

public class BaodianChargeChargetoconsumeRequest extends TaobaoRequest<BaodianChargeChargetoconsumeResponse> {

    public void setAmount(Long amount) {
        put("amount", amount);
    }

    public void setConsumeToken(String consumeToken) {
        put("consume_token", consumeToken);
    }

    public void setOtherMsg(String otherMsg) {
        put("other_msg", otherMsg);
    }
}
