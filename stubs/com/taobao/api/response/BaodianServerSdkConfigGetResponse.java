/* Stand-in for the remote service client library: the answer of baodian.server.sdk.config.get. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.mapping.ApiField;

public class BaodianServerSdkConfigGetResponse extends TaobaoResponse {

    @ApiField("result")
    private String result;

    public String getResult() {
        return result;
    }
}
