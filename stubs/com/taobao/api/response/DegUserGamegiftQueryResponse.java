/* Stand-in for the remote service client library: the answer of deg.user.gamegift.query. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.GameGiftRecordDto;
import com.taobao.api.internal.mapping.ApiField;

import java.util.List;

public class DegUserGamegiftQueryResponse extends TaobaoResponse {

    @ApiField("records")
    private List<GameGiftRecordDto> records;

    public List<GameGiftRecordDto> getRecords() {
        return records;
    }
}
