package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianTopserviceCheckauthcodeResponse;

public class CheckAuthCodeCallback implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.AuthCodeCheckCallback callback;

    public CheckAuthCodeCallback(TopServiceAccessor accessor, TopServiceAccessor.AuthCodeCheckCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianTopserviceCheckauthcodeResponse response) {
        this.callback.onAuthCodeChecked(response.getResult(),
                                        response.getErrorCode(),
                                        response.getMsg()
        );
    }

    public void handleError(BaodianTopserviceCheckauthcodeResponse response, String errorAsString) {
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
        handleError((BaodianTopserviceCheckauthcodeResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianTopserviceCheckauthcodeResponse) taobaoResponse);
    }

}
