/* Stand-in for the remote service client library: the award of a lucky draw. */
package com.taobao.api.domain;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public class AwardVO implements Serializable {

    @ApiField("name")
    private String name;

    @ApiField("serial_number")
    private String serialNumber;

    @ApiField("group_code")
    private Long groupCode;

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Long getGroupCode() {
        return groupCode;
    }
}
