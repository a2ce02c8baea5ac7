package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DegGameStoreViBillingPurchasePayResponse;

public class PurchasePayAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.PurchasePayCallback callback;

    public PurchasePayAdapter(TopServiceAccessor accessor, TopServiceAccessor.PurchasePayCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DegGameStoreViBillingPurchasePayResponse response) {
        this.callback.onPurchasePaid(response);
    }

    public void handleError(DegGameStoreViBillingPurchasePayResponse response, String errorAsString) {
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
        handleError((DegGameStoreViBillingPurchasePayResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DegGameStoreViBillingPurchasePayResponse) taobaoResponse);
    }
}
