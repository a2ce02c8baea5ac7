/* Stand-in for the remote service client library: the answer of de.activity.securitytoken.apply. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.mapping.ApiField;

public class DeActivitySecuritytokenApplyResponse extends TaobaoResponse {

    @ApiField("is_allowed")
    private Boolean isAllowed;

    public Boolean getIsAllowed() {
        return isAllowed;
    }
}
