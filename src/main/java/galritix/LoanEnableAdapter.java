package galritix;

import android.text.TextUtils;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.google.gson.Gson;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.BaodianTopserviceOpenloanserviceResponse;

public class LoanEnableAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.LoanEnableCallback callback;

    public LoanEnableAdapter(TopServiceAccessor accessor, TopServiceAccessor.LoanEnableCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(BaodianTopserviceOpenloanserviceResponse response) {
        TopServiceAccessor.EnableLoanResult result = new Gson().fromJson(response.getResult(), TopServiceAccessor.EnableLoanResult.class);
        String creditLimit = result.getCreditLimit();
        this.callback.onLoanEnabled(result.getIsSuccess(), TextUtils.isEmpty(creditLimit) ? 0 : Long.parseLong(creditLimit));
    }

    public void handleError(BaodianTopserviceOpenloanserviceResponse response, String errorAsString) {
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
        handleError((BaodianTopserviceOpenloanserviceResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((BaodianTopserviceOpenloanserviceResponse) taobaoResponse);
    }
}
