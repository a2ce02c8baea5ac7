/* Stand-in for the remote service client library: the request of de.activity.securitytoken.apply. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DeActivitySecuritytokenApplyResponse;

public class DeActivitySecuritytokenApplyRequest extends TaobaoRequest<DeActivitySecuritytokenApplyResponse> {

    public void setEventKey(String eventKey) {
        put("event_key", eventKey);
    }
}
