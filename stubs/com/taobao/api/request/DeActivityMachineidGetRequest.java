/* Stand-in for the remote service client library: the request of de.activity.machineid.get. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DeActivityMachineidGetResponse;

public class DeActivityMachineidGetRequest extends TaobaoRequest<DeActivityMachineidGetResponse> {
}
