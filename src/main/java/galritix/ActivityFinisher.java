/*
 * Closes the wrapped QR payment activity whenever a pay option is selected, whatever option id was
 * chosen.
 */
package galritix;

import com.de.aligame.core.ui.common.QRPaymentActivity;

public class ActivityFinisher
    implements PayOption.PayOptionListener
{

    final QRPaymentActivity activity;

    public ActivityFinisher(QRPaymentActivity paymentActivity)
    {
        activity = paymentActivity;
    }

    public void onSelected(String optionId)
    {
        activity.finish();
    }
}
