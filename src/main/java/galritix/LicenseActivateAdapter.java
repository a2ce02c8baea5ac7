package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DegGameStoreViLicenseActivateResponse;

public class LicenseActivateAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.LicenseActivateCallback callback;

    public LicenseActivateAdapter(TopServiceAccessor accessor, TopServiceAccessor.LicenseActivateCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DegGameStoreViLicenseActivateResponse response) {
        this.callback.onLicenseActivated(response);
    }

    public void handleError(DegGameStoreViLicenseActivateResponse response, String errorAsString) {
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
    public void onError(TaobaoResponse taobaoResponse, String s) {
        handleError((DegGameStoreViLicenseActivateResponse) taobaoResponse, s);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DegGameStoreViLicenseActivateResponse) taobaoResponse);
    }
}
