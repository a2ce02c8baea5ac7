/* Stand-in for the remote service client library: the request of deg.gateway.data.report. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DegGatewayDataReportResponse;

public class DegGatewayDataReportRequest extends TaobaoRequest<DegGatewayDataReportResponse> {

    public void setSdkType(String sdkType) {
        put("sdk_type", sdkType);
    }

    public void setChannel(String channel) {
        put("channel", channel);
    }

    public void setBizType(String bizType) {
        put("biz_type", bizType);
    }

    public void setJsonMsg(String jsonMsg) {
        put("json_msg", jsonMsg);
    }
}
