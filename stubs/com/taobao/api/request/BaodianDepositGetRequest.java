/* Stand-in for the remote service client library: the request of baodian.deposit.get. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianDepositGetResponse;

public class BaodianDepositGetRequest extends TaobaoRequest<BaodianDepositGetResponse> {
}
