/* Stand-in for the remote service client library: a gift record of a user. */
package com.taobao.api.domain;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public class GameGiftRecordDto implements Serializable {

    @ApiField("id")
    private Long id;

    @ApiField("name")
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
