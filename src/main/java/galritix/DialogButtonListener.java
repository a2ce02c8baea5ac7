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
            LotteryResultActivity.getAwardListener().onResult(new Listeners.Award(LotteryResultActivity.getAwardResponse(activity).getAwardVO()),
                    LotteryResultActivity.getAwardResponse(activity).getAccessAmount(),
                    LotteryResultActivity.getAwardResponse(activity).getIsLucky(),
                    LotteryResultActivity.getAwardResponse(activity).getTotalAmount(),
                    2);
            activity.finish();
        }
        dialog.dismiss();
    }
}
