package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianAuthcodeSendResponse;

public class SendTokenAuthCodeCallback implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.AuthCodeSendCallback callback;

    public SendTokenAuthCodeCallback(TopServiceAccessor accessor, TopServiceAccessor.AuthCodeSendCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianAuthcodeSendResponse response) {
        this.callback.onAuthCodeSent(response.getIsSuccess(),
                                    response.getsErrorCode(),
                                    response.getsMessage()
        );
    }

    public void handleError(BaodianAuthcodeSendResponse response, String errorAsString) {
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
        handleError((BaodianAuthcodeSendResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianAuthcodeSendResponse) taobaoResponse);
    }

}
