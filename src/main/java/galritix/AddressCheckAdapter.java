package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DeActivityDeliveryAddrConfirmResponse;

public class AddressCheckAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.AddressCheckCallback callback;

    public AddressCheckAdapter(TopServiceAccessor accessor, TopServiceAccessor.AddressCheckCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DeActivityDeliveryAddrConfirmResponse response) {
        this.callback.onAddressChecked(Boolean.TRUE.equals(response.getResult()));
    }

    public void handleError(DeActivityDeliveryAddrConfirmResponse response, String errorAsString) {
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
        handleError((DeActivityDeliveryAddrConfirmResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DeActivityDeliveryAddrConfirmResponse) taobaoResponse);
    }
}
