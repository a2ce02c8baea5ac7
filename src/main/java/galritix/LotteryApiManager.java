/*
 * The lottery service behind GalriTix.Lottery. The caller's auth token becomes the session of the
 * remote service. getActivitiesInfo lists the activities. getLotteryResult draws through
 * LotteryManager; a physical prize (group code 2) then needs a delivery address: with none the
 * listener gets RECEIVE_STATUS_NO_ADDRESS, otherwise the prize screen opens and reports the user's
 * choice itself. Any other draw, a win or not, is reported at once. Errors reach the listener as
 * int codes, auth expiry as -2209.
 */
package galritix;

import com.de.aligame.core.api.AliBaseError;
import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.LotteryResultActivity;
import com.taobao.api.domain.ActivityVO;
import com.taobao.api.domain.DeliveryAddressVO;
import com.taobao.api.response.DeActivityLuckydrawResponse;

import java.util.ArrayList;
import java.util.List;

public class LotteryApiManager {

    /** Group code of an award sent to the user by post. */
    private static final Long GROUP_CODE_PHYSICAL = 2L;

    private static LotteryApiManager instance;

    private LotteryApiManager() {
    }

    public static synchronized LotteryApiManager getInstance() {
        if (instance == null) {
            instance = new LotteryApiManager();
        }
        return instance;
    }

    public void getActivitiesInfo(String authToken, final Listeners.IReceiveActivitesListener listener) {
        AuthSession.getInstance().setSessionToken(authToken);
        // No event key: every activity. LotteryManager.getActivityInfo would refuse the empty key.
        TopServiceAccessor.getInstance().getActivityInfo(null, new TopServiceAccessor.ActivityListCallback() {
            @Override
            public void onActivitiesLoaded(List<ActivityVO> list) {
                listener.onResult(list);
            }

            @Override
            public void onAuthExpire() {
                listener.onError(-2209, AliBaseError.getErrMsg(-2209));
            }

            @Override
            public void onError(String errcode, String errmsg) {
                listener.onError(McConstants.BaodianRespCode.convertMcErrCode(errcode), errmsg);
            }
        });
    }

    public void getLotteryResult(String activityId, String authToken, String lotteryId, Listeners.IReceiveAwardResultListener listener) {
        AuthSession.getInstance().setSessionToken(authToken);
        // drawLottery hands its arguments on to TopServiceAccessor.getAwardResult in that order:
        // security token, channel, market, behaviour.
        LotteryManager.getInstance().drawLottery(activityId, lotteryId, DeviceInfo.getChannel(), null, null, new DrawCallback(listener));
    }

    private static final class DrawCallback implements TopServiceAccessor.LuckyDrawCallback {

        final Listeners.IReceiveAwardResultListener listener;

        DrawCallback(Listeners.IReceiveAwardResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLuckyDrawResult(final DeActivityLuckydrawResponse response) {
            if (response.getAwardVO() == null || !GROUP_CODE_PHYSICAL.equals(response.getAwardVO().getGroupCode())) {
                report(response, LotteryResultActivity.RECEIVE_STATUS_SUCCESS);
                return;
            }
            TopServiceAccessor.getInstance().getUserAddrList(new TopServiceAccessor.DeliveryAddressCallback() {
                @Override
                public void onAddressesLoaded(List<DeliveryAddressVO> list) {
                    if (list == null || list.isEmpty()) {
                        report(response, LotteryResultActivity.RECEIVE_STATUS_NO_ADDRESS);
                    } else {
                        LotteryResultActivity.launch(new ArrayList<DeliveryAddressVO>(list), response, listener);
                    }
                }

                @Override
                public void onAuthExpire() {
                    DrawCallback.this.onAuthExpire();
                }

                @Override
                public void onError(String errcode, String errmsg) {
                    DrawCallback.this.onError(errcode, errmsg);
                }
            });
        }

        private void report(DeActivityLuckydrawResponse response, int status) {
            listener.onResult(new Listeners.Award(response.getAwardVO()), response.getAccessAmount(), response.getIsLucky(), response.getTotalAmount(), status);
        }

        @Override
        public void onAuthExpire() {
            listener.onError(-2209, AliBaseError.getErrMsg(-2209));
        }

        @Override
        public void onError(String errcode, String errmsg) {
            listener.onError(McConstants.BaodianRespCode.convertMcErrCode(errcode), errmsg);
        }
    }
}
