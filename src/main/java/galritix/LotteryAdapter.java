package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DeActivitySecuritytokenApplyResponse;

public class LotteryAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.LotteryAllowedCallback callback;

    public LotteryAdapter(TopServiceAccessor accessor, TopServiceAccessor.LotteryAllowedCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DeActivitySecuritytokenApplyResponse response) {
        this.callback.onLotteryAllowed(Boolean.TRUE.equals(response.getIsAllowed()));
    }

    public void handleError(DeActivitySecuritytokenApplyResponse response, String errorAsString) {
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
        handleError((DeActivitySecuritytokenApplyResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DeActivitySecuritytokenApplyResponse) taobaoResponse);
    }
}
