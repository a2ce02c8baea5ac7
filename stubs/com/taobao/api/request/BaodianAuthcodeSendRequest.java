/* Stand-in for the remote service client library: the request of baodian.authcode.send. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianAuthcodeSendResponse;

public class BaodianAuthcodeSendRequest extends TaobaoRequest<BaodianAuthcodeSendResponse> {

    public void setToken(String token) {
        put("token", token);
    }
}
