/* Stand-in for the remote service client library: the answer of deg.gamegift.record.mark. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.mapping.ApiField;

public class DegGamegiftRecordMarkResponse extends TaobaoResponse {

    @ApiField("result")
    private Boolean result;

    public Boolean getResult() {
        return result;
    }
}
