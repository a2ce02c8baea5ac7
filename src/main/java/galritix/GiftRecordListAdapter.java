package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DegUserGamegiftQueryResponse;

public class GiftRecordListAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.GiftRecordListCallback callback;

    public GiftRecordListAdapter(TopServiceAccessor accessor, TopServiceAccessor.GiftRecordListCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DegUserGamegiftQueryResponse response) {
        this.callback.onRecordsLoaded(response.getRecords());
    }

    public void handleError(DegUserGamegiftQueryResponse response, String errorAsString) {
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
        handleError((DegUserGamegiftQueryResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DegUserGamegiftQueryResponse) taobaoResponse);
    }
}
