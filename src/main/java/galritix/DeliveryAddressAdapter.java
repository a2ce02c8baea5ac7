package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DeActivityDeliveryAddrGetResponse;

public class DeliveryAddressAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.DeliveryAddressCallback callback;

    public DeliveryAddressAdapter(TopServiceAccessor accessor, TopServiceAccessor.DeliveryAddressCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DeActivityDeliveryAddrGetResponse response) {
        this.callback.onAddressesLoaded(response.getAddresses());
    }

    public void handleError(DeActivityDeliveryAddrGetResponse response, String errorAsString) {
        if (response != null) {
            String errorCode = response.getErrorCode();
            if (TopServiceAccessor.checkSpecialStatus(this.accessor, errorCode)) {
                this.callback.onAuthExpire();
            } else {
                this.callback.onError(response.getSubCode(), response.getSubCode());
            }
        } else {
            this.callback.onError("-1", errorAsString);
        }
    }

    /*
    interface 兼容方法
     */

    @Override
    public void onError(TaobaoResponse taobaoResponse, String errorMessage) {
        handleError((DeActivityDeliveryAddrGetResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DeActivityDeliveryAddrGetResponse) taobaoResponse);
    }
}
