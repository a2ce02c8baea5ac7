/*
 * Turns payment messages into activity updates. 1001 sets paying and then calls showResult with
 * true, 1002 and 1003 call showResult with false and then set paying, and other codes are ignored.
 */
package galritix;

import android.os.Handler;
import android.os.Message;

import com.de.aligame.core.ui.common.QRPaymentActivity;

public class PaymentHandler extends Handler
{

    final QRPaymentActivity activity;

    public PaymentHandler(QRPaymentActivity paymentActivity)
    {
        activity = paymentActivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            return;

        case 1002:
        case 1003:
            QRPaymentActivity.showResult(activity, false);
            QRPaymentActivity.setPaying(activity, true);
            return;

        case 1001:
            QRPaymentActivity.setPaying(activity, true);
            break;
        }
        // Reached only from case 1001, since every other case returns.
        QRPaymentActivity.showResult(activity, true);
    }
}
