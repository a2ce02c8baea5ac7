package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianLoanCancelResponse;

public class LoanCancelAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.LoanCancelCallback callback;

    public LoanCancelAdapter(TopServiceAccessor accessor, TopServiceAccessor.LoanCancelCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianLoanCancelResponse response) {
        this.callback.onLoanCancelled(response.getResult(),
                                      response.getErrorCode(),
                                      response.getMsg()
        );
    }

    public void handleError(BaodianLoanCancelResponse response, String errorAsString) {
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
        handleError((BaodianLoanCancelResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianLoanCancelResponse) taobaoResponse);
    }
}
