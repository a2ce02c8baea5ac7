package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianCommonConsumeResponse;

public class ConsumeCommonAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final ConsumeType type;
    final TopServiceAccessor.CoinConsumeCallback callback;

    public ConsumeCommonAdapter(TopServiceAccessor accessor, ConsumeType type, TopServiceAccessor.CoinConsumeCallback callback) {
        this.accessor = accessor;
        this.type = type;
        this.callback = callback;
    }

    public void handleSuccess(BaodianCommonConsumeResponse response) {
        this.callback.onConsumeResult(response.getCoinConsumeOrder());
    }

    public void handleError(BaodianCommonConsumeResponse response, String errorAsString) {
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
        handleError((BaodianCommonConsumeResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianCommonConsumeResponse) taobaoResponse);
    }
}
