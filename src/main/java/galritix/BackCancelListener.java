/*
 * Dialog cancel listener that records a "back" action through ConsumeTracker when the dialog is
 * cancelled, for instance by the back key.
 */
package galritix;

import android.content.DialogInterface;

import com.de.aligame.core.ui.common.QRPaymentActivity;

public class BackCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final QRPaymentActivity activity;

    public BackCancelListener(QRPaymentActivity paymentActivity)
    {
        activity = paymentActivity;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        ConsumeTracker.trackAction("back");
    }
}
