package galritix;

import com.de.aligame.core.tv.models.TokenBean;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianConsumetokenGetResponse;

public class ConsumeTokenAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.ConsumeTokenCallback callback;

    public ConsumeTokenAdapter(TopServiceAccessor accessor, TopServiceAccessor.ConsumeTokenCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianConsumetokenGetResponse response) {
        this.callback.onTokenReceived(TokenBean.buildFromStr(response.getConsumeToken()));
    }

    public void handleError(BaodianConsumetokenGetResponse response, String errorAsString) {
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
        handleError((BaodianConsumetokenGetResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianConsumetokenGetResponse) taobaoResponse);
    }
}
