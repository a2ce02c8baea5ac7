/*
 * Reports the result of the address check started by ReceiveAwardClickListener to the lottery
 * screen's receive-award listener, then finishes the activity. Each path passes the draw
 * response's award, access amount, lucky flag and total amount. A successful check reports
 * RECEIVE_STATUS_SUCCESS. A failed check, auth expiry or any error reports RECEIVE_STATUS_CANCEL.
 * The activity is reached through the click listener's holder.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.ui.common.LotteryResultActivity;
import com.taobao.api.internal.util.LogUtils;

class ReceiveAwardCallback implements TopServiceAccessor.AddressCheckCallback {
    final ReceiveAwardClickListener owner;

    ReceiveAwardCallback(final ReceiveAwardClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAddressChecked(boolean success) {
        // This line is logged for every check result, including a failed one.
        LogUtils.d("LotteryResultActivity", "GroupCode == 2 and RECEIVE_STATUS_SUCCESS");
        LotteryResultActivity.getReceiveAwardListener().onResult(new Listeners.Award(LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getAwardVO()),
                LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getAccessAmount(),
                LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getIsLucky(),
                LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getTotalAmount(),
                success ? LotteryResultActivity.RECEIVE_STATUS_SUCCESS : LotteryResultActivity.RECEIVE_STATUS_CANCEL);
        // The screen closes after one attempt whatever the outcome; a failed check is not retried
        // here.
        owner.holder.activity.finish();
    }

    @Override
    public void onAuthExpire() {
        LotteryResultActivity.getReceiveAwardListener().onResult(new Listeners.Award(LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getAwardVO()),
                LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getAccessAmount(),
                LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getIsLucky(),
                LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getTotalAmount(),
                LotteryResultActivity.RECEIVE_STATUS_CANCEL);
        owner.holder.activity.finish();
    }

    @Override
    public void onError(String code, String msg) {
        LotteryResultActivity.getReceiveAwardListener().onResult(new Listeners.Award(LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getAwardVO()),
                LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getAccessAmount(),
                LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getIsLucky(),
                LotteryResultActivity.getLuckydrawResponse(owner.holder.activity).getTotalAmount(),
                LotteryResultActivity.RECEIVE_STATUS_CANCEL);
        owner.holder.activity.finish();

    }
}
