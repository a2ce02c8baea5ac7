package galritix;

import android.text.TextUtils;

import com.de.aligame.core.tv.exception.BaodianBzExceptionInfo;
import com.de.aligame.core.tv.top.BdSdkException;
import com.de.aligame.core.tv.top.TopServiceAccessor;

public class LotteryManager {

    private DeviceIdCache idCache;
    private static LotteryManager _instance;

    private LotteryManager() {};

    public static LotteryManager getInstance() {
        if (_instance == null) {
            synchronized (LotteryManager.class) {
                if (_instance == null)
                    _instance = new LotteryManager();
            }
        }
        return _instance;
    }

    private void requireKey(String eventKey)
        throws BdSdkException
    {
        if (TextUtils.isEmpty(eventKey)) {
            throw new BdSdkException(BaodianBzExceptionInfo.BE_GET_LOTTERY_NO_EVENT_KEY.getCode(), BaodianBzExceptionInfo.BE_GET_LOTTERY_NO_EVENT_KEY.toString());
        }
    }

    private boolean rejectIfEmpty(String eventKey, TopServiceAccessor.BaseCallback callback) {
        try {
            requireKey(eventKey);
        } catch (BdSdkException e) {
            callback.onError(e.getErrorCode(), e.getErrorMsg());
            return true;
        }
        return false;
    }

    final void showLottery(String eventKey, String sceneType, String actionKey, String actionValue, String appKey, TopServiceAccessor.LuckyDrawCallback callback) {
        if (callback == null || rejectIfEmpty(eventKey, callback))
            return;
        if (idCache == null) {
            idCache = new DeviceIdCache();
        }
        DeviceIdCache.create(new LotteryIdCallback(this, callback, eventKey, sceneType, actionKey, actionValue, appKey));
    }

    public void getActivityInfo(String eventKey, TopServiceAccessor.ActivityListCallback callback) {
        if (callback == null || rejectIfEmpty(eventKey, callback))
            return;
        TopServiceAccessor.getInstance().getActivityInfo(eventKey, callback);
    }

    public void drawLottery(String eventKey, String sceneType, String actionKey, String actionValue, String appKey, TopServiceAccessor.LuckyDrawCallback callback) {
        if (callback == null || rejectIfEmpty(eventKey, callback))
            return;
        TopServiceAccessor.getInstance().queryIfAllowShowLottery(eventKey,
                                                                new LotteryAuthCallback(this, callback, eventKey, sceneType, actionKey, actionValue, appKey)
        );
    }

    public void initIdCache() {
        this.idCache = DeviceIdCache.create(null);
    }

}
