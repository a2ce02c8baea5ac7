/* Stand-in for the remote service client library: the request of baodian.common.consume. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianCommonConsumeResponse;

public class BaodianCommonConsumeRequest extends TaobaoRequest<BaodianCommonConsumeResponse> {

    public void setConsumeToken(String consumeToken) {
        put("consume_token", consumeToken);
    }

    public void setConsumeType(String consumeType) {
        put("consume_type", consumeType);
    }

    public void setOtherMsg(String otherMsg) {
        put("other_msg", otherMsg);
    }
}
