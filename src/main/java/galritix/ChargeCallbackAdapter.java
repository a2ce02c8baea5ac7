package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianChargeChargetoconsumeResponse;

public class ChargeCallbackAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.CoinChargeCallback callback;

    public ChargeCallbackAdapter(TopServiceAccessor accessor, TopServiceAccessor.CoinChargeCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianChargeChargetoconsumeResponse response) {
        this.callback.onChargeResult(response.getCoinChargeOrder());
    }

    public void handleError(BaodianChargeChargetoconsumeResponse response, String errorAsString) {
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
        handleError((BaodianChargeChargetoconsumeResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianChargeChargetoconsumeResponse) taobaoResponse);
    }
}
