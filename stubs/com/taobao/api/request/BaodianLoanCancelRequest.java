/* Stand-in for the remote service client library: the request of baodian.loan.cancel. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.BaodianLoanCancelResponse;

public class BaodianLoanCancelRequest extends TaobaoRequest<BaodianLoanCancelResponse> {
}
