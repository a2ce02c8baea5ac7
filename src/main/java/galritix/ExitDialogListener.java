/*
 * Handles the give-up-payment dialog's buttons. The continue button only records a continue
 * action; the give-up button records quit, cancels the payment and finishes the activity; any
 * click, including other buttons, dismisses the dialog.
 */
package galritix;

import android.app.Dialog;

import com.de.aligame.core.ui.common.QRPaymentActivity;

public class ExitDialogListener
    implements GiveUpPayDialog.ButtonClickListener
{

    final QRPaymentActivity activity;

    public ExitDialogListener(QRPaymentActivity paymentActivity)
    {
        activity = paymentActivity;
    }

    public void onButtonClick(Dialog dialog, int buttonId)
    {
        // Button ids are looked up by resource name on each click, so they must match the ids in
        // the dialog layout.
        if (buttonId != ResourceUtils.getId(activity, "ali_de_bd_consume_exit_continue"))
        {
            if (buttonId == ResourceUtils.getId(activity, "ali_de_bd_consume_exit_giveup"))
            {
                ConsumeTracker.trackAction("quit");
                activity.cancelPayment();
                activity.finish();
            }
        } else
        {
            ConsumeTracker.trackAction("continue");
        }
        dialog.dismiss();
    }
}
