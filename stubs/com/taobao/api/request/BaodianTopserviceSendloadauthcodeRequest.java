/* Stand-in for the remote service client library: the request of baodian.topservice.sendloadauthcode. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianTopserviceSendloadauthcodeResponse;

public class BaodianTopserviceSendloadauthcodeRequest extends TaobaoRequest<BaodianTopserviceSendloadauthcodeResponse> {
}
