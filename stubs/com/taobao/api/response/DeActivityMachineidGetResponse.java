/* Stand-in for the remote service client library: the answer of de.activity.machineid.get. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.mapping.ApiField;

public class DeActivityMachineidGetResponse extends TaobaoResponse {

    @ApiField("machine_id")
    private String machineId;

    public String getMachineId() {
        return machineId;
    }
}
