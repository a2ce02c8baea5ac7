package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianConsumeresultGetResponse;

public class ConsumeResultCallback implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.PayResultCallback callback;

    public ConsumeResultCallback(TopServiceAccessor accessor, TopServiceAccessor.PayResultCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianConsumeresultGetResponse response) {
        this.callback.onPayResult(response.getCoinConsumeOrder());
    }

    public void handleError(BaodianConsumeresultGetResponse response, String errorAsString) {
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
        handleError((BaodianConsumeresultGetResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianConsumeresultGetResponse) taobaoResponse);
    }

}
