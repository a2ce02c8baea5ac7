package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianServerSdkConfigGetResponse;

public class ConfigInfoAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.ServerConfigCallback callback;

    public ConfigInfoAdapter(TopServiceAccessor accessor, TopServiceAccessor.ServerConfigCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianServerSdkConfigGetResponse response) {
        this.callback.onReceiveConfigInfo(response);
    }

    public void handleError(BaodianServerSdkConfigGetResponse response, String errorAsString) {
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
        handleError((BaodianServerSdkConfigGetResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianServerSdkConfigGetResponse) taobaoResponse);
    }
}
