/*
 * Adapts the licence-activation reply. On success only the reply's state is handed to the
 * listener, and auth expiry is forwarded as is. Of the two error details, only the second reaches
 * the listener.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.response.DegGameStoreViLicenseActivateResponse;

final class ActivateLicenseCallback implements TopServiceAccessor.LicenseActivateCallback {

    final Listeners.OnActivateLicenseListener listener;

    ActivateLicenseCallback(Listeners.OnActivateLicenseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLicenseActivated(DegGameStoreViLicenseActivateResponse dataList) {
        listener.onResult(dataList.getState());
    }

    @Override
    public void onAuthExpire() {
        listener.onAuthExpire();
    }

    @Override
    public void onError(String errDetail, String errDetailEx2) {
        listener.onError(errDetailEx2);
    }
}
