/* Stand-in for the remote service client library: the request of baodian.authcode.check. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianAuthcodeCheckResponse;

public class BaodianAuthcodeCheckRequest extends TaobaoRequest<BaodianAuthcodeCheckResponse> {

    public void setToken(String token) {
        put("token", token);
    }

    public void setAuthcode(String authcode) {
        put("authcode", authcode);
    }
}
