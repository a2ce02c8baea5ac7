/* Stand-in for the remote service client library: a user's account balance. */
package com.taobao.api.domain;

import com.taobao.api.internal.mapping.ApiField;

import java.io.Serializable;

public class UserCoinDeposit implements Serializable {

    @ApiField("user_nick")
    private String userNick;

    @ApiField("user_str_id")
    private String userStrId;

    @ApiField("deposit")
    private Long deposit;

    @ApiField("credit")
    private Long credit;

    @ApiField("gamepoints")
    private Long gamepoints;

    @ApiField("user_auth_code")
    private String userAuthCode;

    public String getUserNick() {
        return userNick;
    }

    public String getUserStrId() {
        return userStrId;
    }

    public Long getDeposit() {
        return deposit;
    }

    public Long getCredit() {
        return credit;
    }

    public Long getGamepoints() {
        return gamepoints;
    }

    public String getUserAuthCode() {
        return userAuthCode;
    }
}
