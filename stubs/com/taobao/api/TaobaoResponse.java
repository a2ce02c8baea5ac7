/*
 * Stand-in for the remote service client library: the fields every answer has. An answer with an
 * error code is not a success; "26" (no session) and "27" (a session the service doesn't know) are
 * the codes of an expired authorisation. The body is the answer's JSON text.
 */
package com.taobao.api;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public abstract class TaobaoResponse implements Serializable {

    @ApiField("code")
    private String errorCode;

    @ApiField("msg")
    private String msg;

    @ApiField("sub_code")
    private String subCode;

    private String body;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getBody() {
        return body;
    }

    void setBody(String body) {
        this.body = body;
    }

    public boolean isSuccess() {
        return errorCode == null;
    }
}
