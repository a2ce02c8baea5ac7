package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianDepositGetResponse;

public class DepositGetCallback implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.CoinDepositCallback callback;

    public DepositGetCallback(TopServiceAccessor accessor, TopServiceAccessor.CoinDepositCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianDepositGetResponse response) {
        this.callback.onDepositLoaded(response.getUserCoinDeposit());
    }

    public void handleError(BaodianDepositGetResponse response, String errorAsString) {
        if (response != null) {
            String errorCode = response.getErrorCode();
            if (TopServiceAccessor.checkSpecialStatus(accessor, errorCode)) {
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
        handleError((BaodianDepositGetResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianDepositGetResponse) taobaoResponse);
    }
}
