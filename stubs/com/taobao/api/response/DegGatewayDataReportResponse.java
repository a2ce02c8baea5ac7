/* Stand-in for the remote service client library: the answer of deg.gateway.data.report. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

public class DegGatewayDataReportResponse extends TaobaoResponse {
}
