/*
 * Converts the accessor's gift records into Gift objects for the listener. Auth expiry has no
 * event of its own here; it arrives through onGetGiftListError with the text "AuthExpire".
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.GameGiftRecordDto;

import java.util.ArrayList;
import java.util.List;

final class GiftListCallback implements TopServiceAccessor.GiftRecordListCallback {
    final Listeners.IGetGiftListListener listener;

    GiftListCallback(Listeners.IGetGiftListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRecordsLoaded(List<GameGiftRecordDto> dataList) {
        List<Listeners.Gift> list = new ArrayList<>();

        // A null record list counts as no gifts, so the listener still gets a success call with an
        // empty list.
        if (dataList != null) {
            for (GameGiftRecordDto model : dataList) {
                Listeners.Gift gift = new Listeners.Gift(model);
                list.add(gift);
            }
        }

        listener.onGetGiftListSuccess(list);
    }

    @Override
    public void onAuthExpire() {
        listener.onGetGiftListError("AuthExpire");
    }

    @Override
    public void onError(String errCode, String errMsg) {
        listener.onGetGiftListError(errMsg);
    }
}
