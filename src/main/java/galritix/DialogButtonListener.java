/*
 * Handles the give-up dialog's buttons on the lottery result screen. The continue button only
 * closes the dialog. The give-up button reports the draw's award, access amount, lucky flag and
 * total amount to the receive-award listener with status 2, then finishes the activity. Every
 * click dismisses the dialog.
 */
package galritix;

import android.app.Dialog;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.ui.common.LotteryResultActivity;

public class DialogButtonListener implements GiveUpPayDialog.ButtonClickListener {

    final LotteryResultActivity activity;

    public DialogButtonListener(final LotteryResultActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onButtonClick(Dialog dialog, int buttonId) {
        if (buttonId == ResourceUtils.getId(activity, "ali_de_bd_consume_exit_continue")) {
            // 继续兑换
        } else if (buttonId == ResourceUtils.getId(activity, "ali_de_bd_consume_exit_giveup")) {
            // 放弃退出
            LotteryResultActivity.getReceiveAwardListener().onResult(new Listeners.Award(LotteryResultActivity.getLuckydrawResponse(activity).getAwardVO()),
                    LotteryResultActivity.getLuckydrawResponse(activity).getAccessAmount(),
                    LotteryResultActivity.getLuckydrawResponse(activity).getIsLucky(),
                    LotteryResultActivity.getLuckydrawResponse(activity).getTotalAmount(),
                    2);
            activity.finish();
        }
        dialog.dismiss();
    }
}
