/* Stand-in for the remote service client library: the request of de.activity.info.get. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DeActivityInfoGetResponse;

public class DeActivityInfoGetRequest extends TaobaoRequest<DeActivityInfoGetResponse> {

    public void setEventKey(String eventKey) {
        put("event_key", eventKey);
    }
}
