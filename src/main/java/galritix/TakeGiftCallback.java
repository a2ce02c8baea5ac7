/*
 * Relays the result of marking a gift as taken. The marked flag goes to the success callback
 * whether it is true or false. Auth expiry arrives as the error text "AuthExpire", and other
 * errors as their message.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.top.TopServiceAccessor;

final class TakeGiftCallback implements TopServiceAccessor.GiftMarkCallback {

    final Listeners.ITakeGiftListener listener;

    TakeGiftCallback(Listeners.ITakeGiftListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMarked(boolean marked) {
        listener.onTakeGiftListSuccess(marked);
    }

    @Override
    public void onAuthExpire() {
        listener.onTakeGiftListError("AuthExpire");
    }

    @Override
    public void onError(String errCode, String errMsg) {
        listener.onTakeGiftListError(errMsg);
    }
}
