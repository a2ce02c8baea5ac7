/* Stand-in for the remote service client library: the answer of de.activity.delivery.addr.get. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.internal.mapping.ApiField;

import java.util.List;

public class DeActivityDeliveryAddrGetResponse extends TaobaoResponse {

    @ApiField("addresses")
    private List<DeliveryAddressVO> addresses;

    public List<DeliveryAddressVO> getAddresses() {
        return addresses;
    }
}
