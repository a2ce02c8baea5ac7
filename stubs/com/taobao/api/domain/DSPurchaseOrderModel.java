/* Stand-in for the remote service client library: a store purchase order. */
package com.taobao.api.domain;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public class DSPurchaseOrderModel implements Serializable {

    @ApiField("id")
    private String id;

    @ApiField("title")
    private String title;

    @ApiField("amount")
    private Long amount;

    @ApiField("status")
    private String status;

    @ApiField("product_id")
    private String productId;

    @ApiField("quantity")
    private Long quantity;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Long getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getProductId() {
        return productId;
    }

    public Long getQuantity() {
        return quantity;
    }
}
