/*
 * Pay option listener that, when selected, asks the hosting ConsumeActivity to consume with the
 * pay button type given at construction; other contexts are ignored.
 */
package galritix;

import android.content.Context;

import com.de.aligame.core.ui.common.ConsumeActivity;

final class ConsumeBaodianListener
    implements PayOption.PayOptionListener
{

    final Context context;
    final String payButtonType;

    ConsumeBaodianListener(Context context, String payButtonType)
    {
        this.context = context;
        this.payButtonType = payButtonType;
    }

    public void onSelected(String optionId)
    {
        if (context instanceof ConsumeActivity)
        {
            ((ConsumeActivity)context).consumeBaodian(payButtonType, false);
        }
    }
}
