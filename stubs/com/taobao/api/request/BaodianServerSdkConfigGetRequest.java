/* Stand-in for the remote service client library: the request of baodian.server.sdk.config.get. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianServerSdkConfigGetResponse;

public class BaodianServerSdkConfigGetRequest extends TaobaoRequest<BaodianServerSdkConfigGetResponse> {

    public void setChannel(String channel) {
        put("channel", channel);
    }

    public void setSdkVer(String sdkVer) {
        put("sdk_ver", sdkVer);
    }

    public void setAppkey(String appkey) {
        put("appkey", appkey);
    }

    public void setType(Long type) {
        put("type", type);
    }
}
