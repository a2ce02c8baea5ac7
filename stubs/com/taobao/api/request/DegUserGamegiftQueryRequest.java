/* Stand-in for the remote service client library: the request of deg.user.gamegift.query. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DegUserGamegiftQueryResponse;

public class DegUserGamegiftQueryRequest extends TaobaoRequest<DegUserGamegiftQueryResponse> {

    public void setStatus(Long status) {
        put("status", status);
    }
}
