/* Stand-in for the remote service client library: the answer of de.activity.delivery.addr.confirm. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.mapping.ApiField;

public class DeActivityDeliveryAddrConfirmResponse extends TaobaoResponse {

    @ApiField("result")
    private Boolean result;

    public Boolean getResult() {
        return result;
    }
}
