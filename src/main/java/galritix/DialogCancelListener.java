/*
 * Receives the cancellation of a dialog on the lottery result screen and takes no action, so
 * cancelling leaves the activity as it is.
 */
package galritix;

import android.content.DialogInterface;

import com.de.aligame.core.ui.common.LotteryResultActivity;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    final LotteryResultActivity activity;

    public DialogCancelListener(final LotteryResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
