/* Stand-in for the remote service client library: the request of baodian.consumeresult.get. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianConsumeresultGetResponse;

public class BaodianConsumeresultGetRequest extends TaobaoRequest<BaodianConsumeresultGetResponse> {

    public void setConsumeToken(String consumeToken) {
        put("consume_token", consumeToken);
    }
}
