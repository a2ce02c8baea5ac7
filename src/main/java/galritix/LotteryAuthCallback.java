package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;

class LotteryAuthCallback implements TopServiceAccessor.LotteryAllowedCallback {

    final LotteryManager owner;
    final TopServiceAccessor.LuckyDrawCallback callback;
    final String eventKey;
    final String sceneType;
    final String actionKey;
    final String actionValue;
    final String appKey;

    LotteryAuthCallback(LotteryManager owner, TopServiceAccessor.LuckyDrawCallback callback, String eventKey, String sceneType, String actionKey, String actionValue, String appKey) {
        this.owner = owner;
        this.callback = callback;
        this.eventKey = eventKey;
        this.sceneType = sceneType;
        this.actionKey = actionKey;
        this.actionValue = actionValue;
        this.appKey = appKey;
    }

    @Override
    public void onLotteryAllowed(boolean allowed) {
        if (allowed) {
            owner.showLottery(this.eventKey, this.sceneType, this.actionKey, this.actionValue, this.appKey, this.callback);
        } else {
            this.callback.onError("NOT_ALLOWED", "show lottery is not allowed");
        }
    }

    @Override
    public void onAuthExpire() {
        this.callback.onAuthExpire();
    }

    @Override
    public void onError(String errCode, String errMsg) {
        this.callback.onError(errCode, errMsg);
    }
}
