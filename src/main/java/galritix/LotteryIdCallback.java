package galritix;

import android.text.TextUtils;

import com.de.aligame.core.tv.exception.BaodianBzExceptionInfo;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.LogUtils;

class LotteryIdCallback implements DeviceIdCache.IdCallback {

    final LotteryManager owner;
    final TopServiceAccessor.LuckyDrawCallback callback;
    final String eventKey;
    final String sceneType;
    final String actionKey;
    final String actionValue;
    final String appKey;

    LotteryIdCallback(LotteryManager owner, TopServiceAccessor.LuckyDrawCallback callback, String eventKey, String sceneType, String actionKey, String actionValue, String appKey) {
        this.owner = owner;
        this.callback = callback;
        this.eventKey = eventKey;
        this.sceneType = sceneType;
        this.actionKey = actionKey;
        this.actionValue = actionValue;
        this.appKey = appKey;
    }

    @Override
    public void onIdReady(String id) {
        if (TextUtils.isEmpty(id)) {
            LogUtils.v("machine null id = " + id);
            this.callback.onError(BaodianBzExceptionInfo.BE_UNIQUE_ID_ERR.getCode(), BaodianBzExceptionInfo.BE_UNIQUE_ID_ERR.toString());
        }

        if (!TextUtils.isEmpty(id)) {
            LogUtils.v("machine id = " + id);
            TopServiceAccessor.getInstance().getAwardResult(
                    this.eventKey,
                    System.currentTimeMillis(),
                    this.sceneType,
                    this.actionKey,
                    this.actionValue,
                    this.appKey,
                    this.callback,
                    id);
        }
    }


}
