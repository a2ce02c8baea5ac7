/* Stand-in for the remote service client library: a product of the store catalogue. */
package com.taobao.api.domain;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public class DSPurchasableProductModel implements Serializable {

    @ApiField("id")
    private String id;

    @ApiField("price")
    private Long price;

    public String getId() {
        return id;
    }

    public Long getPrice() {
        return price;
    }
}
