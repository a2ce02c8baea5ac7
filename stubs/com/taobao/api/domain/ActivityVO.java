/* Stand-in for the remote service client library: a lottery activity. */
package com.taobao.api.domain;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public class ActivityVO implements Serializable {

    @ApiField("event_key")
    private String eventKey;

    public String getEventKey() {
        return eventKey;
    }
}
