/*
 * Pay option listener that, when the stored context is an Activity, opens the system network
 * settings screen and then finishes that activity.
 */
package galritix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

final class OpenNetworkSettingsListener
    implements PayOption.PayOptionListener
{

    final Context context;

    OpenNetworkSettingsListener(Context context)
    {
        this.context = context;
    }

    public void onSelected(String optionId)
    {
        if (context instanceof Activity)
        {
            context.startActivity(new Intent("android.settings.NETWORK_SETTINGS"));
            ((Activity)context).finish();
        }
    }
}
