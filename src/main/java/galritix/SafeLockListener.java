/*
 * Pay option listener that, for a ConsumeActivity context, sets the safe lock and then records
 * that event through ConsumeTracker; other contexts are ignored.
 */
package galritix;

import android.content.Context;

import com.de.aligame.core.ui.common.ConsumeActivity;

final class SafeLockListener
    implements PayOption.PayOptionListener
{

    final Context context;

    SafeLockListener(Context context)
    {
        this.context = context;
    }

    public void onSelected(String optionId)
    {
        if (context instanceof ConsumeActivity)
        {
            ((ConsumeActivity)context).setSafeLock();
            ConsumeTracker.trackSafeLockSet();
        }
    }
}
