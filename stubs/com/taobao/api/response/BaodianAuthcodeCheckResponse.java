/* Stand-in for the remote service client library: the answer of baodian.authcode.check. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.mapping.ApiField;

public class BaodianAuthcodeCheckResponse extends TaobaoResponse {

    @ApiField("is_success")
    private String isSuccess;

    @ApiField("s_error_code")
    private String sErrorCode;

    @ApiField("s_message")
    private String sMessage;

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getsErrorCode() {
        return sErrorCode;
    }

    public String getsMessage() {
        return sMessage;
    }
}
