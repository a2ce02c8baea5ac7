/* Stand-in for the remote service client library: the answer of de.activity.luckydraw. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.AwardVO;
import com.taobao.api.internal.mapping.ApiField;

public class DeActivityLuckydrawResponse extends TaobaoResponse {

    @ApiField("award_vo")
    private AwardVO awardVO;

    @ApiField("access_amount")
    private Long accessAmount;

    @ApiField("is_lucky")
    private Boolean isLucky;

    @ApiField("total_amount")
    private Long totalAmount;

    public AwardVO getAwardVO() {
        return awardVO;
    }

    public Long getAccessAmount() {
        return accessAmount;
    }

    public Boolean getIsLucky() {
        return isLucky;
    }

    public Long getTotalAmount() {
        return totalAmount;
    }
}
