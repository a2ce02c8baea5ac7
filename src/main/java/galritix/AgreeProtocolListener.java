/*
 * Pay option listener that, when selected, records agreement to the protocol on the hosting
 * activity; it does nothing unless the stored context is a ConsumeActivity.
 */
package galritix;

import android.content.Context;

import com.de.aligame.core.ui.common.ConsumeActivity;

final class AgreeProtocolListener
    implements PayOption.PayOptionListener
{

    final Context context;

    AgreeProtocolListener(Context context)
    {
        this.context = context;
    }

    public void onSelected(String optionId)
    {
        if (context instanceof ConsumeActivity)
        {
            ((ConsumeActivity)context).agreeProtocal("confirm_protocol");
        }
    }
}
