/* Stand-in for the remote service client library: the request of deg.gamegift.record.mark. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DegGamegiftRecordMarkResponse;

public class DegGamegiftRecordMarkRequest extends TaobaoRequest<DegGamegiftRecordMarkResponse> {

    public void setRecordId(Long recordId) {
        put("record_id", recordId);
    }

    public void setExtOrderId(String extOrderId) {
        put("ext_order_id", extOrderId);
    }
}
