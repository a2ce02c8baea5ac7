/* Stand-in for the remote service client library: a promotion won with a consume. */
package com.taobao.api.domain;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public class ConsumePromotionResultDO implements Serializable {

    @ApiField("type")
    private Long type;

    @ApiField("title")
    private String title;

    @ApiField("item_msg")
    private String itemMsg;

    @ApiField("serial_number")
    private String serialNumber;

    public Long getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getItemMsg() {
        return itemMsg;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
