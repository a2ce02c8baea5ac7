/* Stand-in for the remote service client library: a consume order. */
package com.taobao.api.domain;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public class CoinConsumeOrder implements Serializable {

    @ApiField("result")
    private String result;

    public String getResult() {
        return result;
    }
}
