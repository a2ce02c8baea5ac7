/* Stand-in for the remote service client library: the answer of de.activity.info.get. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.ActivityVO;
import com.taobao.api.internal.mapping.ApiField;

import java.util.List;

public class DeActivityInfoGetResponse extends TaobaoResponse {

    @ApiField("activities")
    private List<ActivityVO> activities;

    public List<ActivityVO> getActivities() {
        return activities;
    }
}
