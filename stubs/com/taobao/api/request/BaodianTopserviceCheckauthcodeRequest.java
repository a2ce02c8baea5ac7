/* Stand-in for the remote service client library: the request of baodian.topservice.checkauthcode. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianTopserviceCheckauthcodeResponse;

public class BaodianTopserviceCheckauthcodeRequest extends TaobaoRequest<BaodianTopserviceCheckauthcodeResponse> {

    public void setAuthCode(String authCode) {
        put("auth_code", authCode);
    }
}
