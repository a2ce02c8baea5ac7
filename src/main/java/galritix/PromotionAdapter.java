package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianChageConsumePromotionGetResponse;

public class PromotionAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.ConsumePromotionCallback callback;

    public PromotionAdapter(TopServiceAccessor accessor, TopServiceAccessor.ConsumePromotionCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianChageConsumePromotionGetResponse response) {
        this.callback.onPromotionLoaded(response.getCoinConsumeOrder());
    }

    public void handleError(BaodianChageConsumePromotionGetResponse response, String errorAsString) {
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
        handleError((BaodianChageConsumePromotionGetResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianChageConsumePromotionGetResponse) taobaoResponse);
    }
}
