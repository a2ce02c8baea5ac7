/* Stand-in for the remote service client library: the answer of deg.game.store.vi.license.activate. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.internal.mapping.ApiField;

public class DegGameStoreViLicenseActivateResponse extends TaobaoResponse {

    @ApiField("state")
    private Boolean state;

    public Boolean getState() {
        return state;
    }
}
