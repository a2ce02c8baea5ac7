/* Stand-in for the remote service client library: the request of de.activity.delivery.addr.confirm. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DeActivityDeliveryAddrConfirmResponse;

public class DeActivityDeliveryAddrConfirmRequest extends TaobaoRequest<DeActivityDeliveryAddrConfirmResponse> {

    public void setAddressSign(String addressSign) {
        put("address_sign", addressSign);
    }

    public void setSerialNumber(String serialNumber) {
        put("serial_number", serialNumber);
    }
}
