package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.TaobaoCallback;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.response.DeActivityInfoGetResponse;

public class ActivityListAdapter implements TaobaoCallback {

    final TopServiceAccessor accessor;
    final TopServiceAccessor.ActivityListCallback callback;

    public ActivityListAdapter(TopServiceAccessor accessor, TopServiceAccessor.ActivityListCallback callback) {
        this.accessor = accessor;
        this.callback = callback;
    }

    public void handleSuccess(DeActivityInfoGetResponse response) {
        this.callback.onActivitiesLoaded(response.getActivities());
    }

    public void handleError(DeActivityInfoGetResponse response, String errorAsString) {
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
        handleError((DeActivityInfoGetResponse) taobaoResponse, errorMessage);
    }

    @Override
    public void onSuccess(TaobaoResponse taobaoResponse) {
        handleSuccess((DeActivityInfoGetResponse) taobaoResponse);
    }
}
