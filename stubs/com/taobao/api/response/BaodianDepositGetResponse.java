/* Stand-in for the remote service client library: the answer of baodian.deposit.get. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.UserCoinDeposit;
import com.taobao.api.internal.mapping.ApiField;

public class BaodianDepositGetResponse extends TaobaoResponse {

    @ApiField("user_coin_deposit")
    private UserCoinDeposit userCoinDeposit;

    public UserCoinDeposit getUserCoinDeposit() {
        return userCoinDeposit;
    }
}
