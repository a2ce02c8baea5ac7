package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DegGameStoreViProductListResponse;

public class ProductListAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.ProductListCallback callback;

    public ProductListAdapter(TopServiceAccessor accessor, TopServiceAccessor.ProductListCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DegGameStoreViProductListResponse response) {
        this.callback.onProductsLoaded(response.getProducts());
    }

    public void handleError(DegGameStoreViProductListResponse response, String errorAsString) {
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
        handleError((DegGameStoreViProductListResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DegGameStoreViProductListResponse) taobaoResponse);
    }
}
