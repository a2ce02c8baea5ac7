/* Stand-in for the remote service client library: the request of baodian.consumetoken.get. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianConsumetokenGetResponse;

public class BaodianConsumetokenGetRequest extends TaobaoRequest<BaodianConsumetokenGetResponse> {

    public void setAppOrderId(String appOrderId) {
        put("app_order_id", appOrderId);
    }

    public void setAmount(Long amount) {
        put("amount", amount);
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setNotifyUrl(String notifyUrl) {
        put("notify_url", notifyUrl);
    }

    public void setOption(Long option) {
        put("option", option);
    }

    public void setSdkVer(String sdkVer) {
        put("sdk_ver", sdkVer);
    }

    public void setCpAppKey(String cpAppKey) {
        put("cp_app_key", cpAppKey);
    }
}
