/*
 * Dismisses the loading activity's loading state when the child-lock
 * DISMISS_LOADING_DIALOG_BROADCAST action arrives. Any other action is ignored, and a null action
 * simply fails the check because equals is called on the constant.
 */
package galritix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.de.aligame.core.ui.common.LoadingActivity;

public class DismissLoadingReceiver extends BroadcastReceiver {
    final LoadingActivity activity;

    public DismissLoadingReceiver(final LoadingActivity activity) {
        this.activity =
                activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.yunos.tv.childlock.broadcast.DISMISS_LOADING_DIALOG_BROADCAST".equals(intent.getAction())) {
            LoadingActivity.dismissLoading(activity);
        }
    }
}
