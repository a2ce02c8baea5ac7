/*
 * Handles a pay click on the QR payment activity: unless a payment is already running, it tracks
 * the click with the current token, then starts the auth check.
 */
package galritix;

import android.view.View;

import com.de.aligame.core.ui.common.QRPaymentActivity;

public class LoginPayClickListener
    implements android.view.View.OnClickListener
{

    final QRPaymentActivity activity;

    public LoginPayClickListener(QRPaymentActivity paymentActivity)
    {
        activity = paymentActivity;
    }

    public void onClick(View view)
    {
        if (!QRPaymentActivity.isPaying(activity))
        {
            // Uses the literal "sourceToken" when there is no token bean, so getToken is never
            // called on null.
            ConsumeTracker.trackPayClick(QRPaymentActivity.getTokenBean(activity) == null ? "sourceToken" : QRPaymentActivity.getTokenBean(activity).getToken());
            QRPaymentActivity.triggerAuthCheck(activity);
        }
    }

}
