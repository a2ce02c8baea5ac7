/* Stand-in for the remote service client library: the request of de.activity.delivery.addr.get. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DeActivityDeliveryAddrGetResponse;

public class DeActivityDeliveryAddrGetRequest extends TaobaoRequest<DeActivityDeliveryAddrGetResponse> {
}
