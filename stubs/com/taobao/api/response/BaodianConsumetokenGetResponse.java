/* Stand-in for the remote service client library: the answer of baodian.consumetoken.get. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.mapping.ApiField;

public class BaodianConsumetokenGetResponse extends TaobaoResponse {

    @ApiField("consume_token")
    private String consumeToken;

    public String getConsumeToken() {
        return consumeToken;
    }
}
