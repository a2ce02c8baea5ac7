/* Stand-in for the remote service client library: the request of deg.game.store.vi.license.activate. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DegGameStoreViLicenseActivateResponse;

public class DegGameStoreViLicenseActivateRequest extends TaobaoRequest<DegGameStoreViLicenseActivateResponse> {

    public void setDevice(String device) {
        put("device", device);
    }
}
