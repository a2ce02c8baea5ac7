/*
 * Pay option listener that asks the hosting ConsumeActivity to show its protocol dialog when
 * selected, and does nothing for other contexts.
 */
package galritix;

import android.content.Context;

import com.de.aligame.core.ui.common.ConsumeActivity;

final class ShowProtocolListener
    implements PayOption.PayOptionListener
{

    final Context context;

    ShowProtocolListener(Context context)
    {
        this.context = context;
    }

    public void onSelected(String optionId)
    {
        if (context instanceof ConsumeActivity)
        {
            ((ConsumeActivity)context).showProtoalDialog();
        }
    }
}
