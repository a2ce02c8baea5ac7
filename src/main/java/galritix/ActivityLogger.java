/*
 * Logs each of the seven activity lifecycle callbacks under the tag from Services. Only
 * onActivityDestroyed also hands the activity to Services; the other six callbacks just write a
 * debug line naming the event.
 */
package galritix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.api.internal.util.LogUtils;
import com.yunos.account.services.Services;

public final class ActivityLogger implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.d(Services.getTag(), "onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.d(Services.getTag(), "onActivityDestroyed");
        // Destruction is the only lifecycle event passed on to Services.
        Services.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.d(Services.getTag(), "onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.d(Services.getTag(), "onActivityResumed");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
            Bundle outState) {
        LogUtils.d(Services.getTag(), "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.d(Services.getTag(), "onActivityStarted");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.d(Services.getTag(), "onActivityStopped");
    }

}
