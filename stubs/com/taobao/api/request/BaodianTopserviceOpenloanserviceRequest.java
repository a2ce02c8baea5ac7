/* Stand-in for the remote service client library: the request of baodian.topservice.openloanservice. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianTopserviceOpenloanserviceResponse;

public class BaodianTopserviceOpenloanserviceRequest extends TaobaoRequest<BaodianTopserviceOpenloanserviceResponse> {
}
