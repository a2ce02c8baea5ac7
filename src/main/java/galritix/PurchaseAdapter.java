package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DegGameStoreViBillingPurchaseResponse;

public class PurchaseAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.PurchaseCallback callback;

    public PurchaseAdapter(TopServiceAccessor accessor, TopServiceAccessor.PurchaseCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DegGameStoreViBillingPurchaseResponse response) {
        this.callback.onPurchased(response);
    }

    public void handleError(DegGameStoreViBillingPurchaseResponse response, String errorAsString) {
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
        handleError((DegGameStoreViBillingPurchaseResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DegGameStoreViBillingPurchaseResponse) taobaoResponse);
    }
}
