package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DeActivityLuckydrawResponse;

public class LuckyDrawAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.LuckyDrawCallback callback;

    public LuckyDrawAdapter(TopServiceAccessor accessor, TopServiceAccessor.LuckyDrawCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DeActivityLuckydrawResponse response) {
        this.callback.onLuckyDrawResult(response);
    }

    public void handleError(DeActivityLuckydrawResponse response, String errorAsString) {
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
        handleError((DeActivityLuckydrawResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DeActivityLuckydrawResponse) taobaoResponse);
    }
}
