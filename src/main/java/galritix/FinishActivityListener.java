/*
 * Pay option listener that finishes the stored context when it is an Activity, and otherwise does
 * nothing, whatever option is selected.
 */
package galritix;

import android.app.Activity;
import android.content.Context;

final class FinishActivityListener
    implements PayOption.PayOptionListener
{

    final Context context;

    FinishActivityListener(Context context)
    {
        this.context = context;
    }

    public void onSelected(String optionId)
    {
        if (context instanceof Activity)
        {
            ((Activity)context).finish();
        }
    }
}
