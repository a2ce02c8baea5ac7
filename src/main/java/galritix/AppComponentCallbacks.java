/*
 * Passes low-memory notifications to Services with the application given at construction, and
 * ignores configuration changes.
 */
package galritix;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.yunos.account.services.Services;

public final class AppComponentCallbacks implements ComponentCallbacks {

    final Application application;

    public AppComponentCallbacks(Application app) {
        this.application = app;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
        Services.onLowMemory(this.application);
    }

}
