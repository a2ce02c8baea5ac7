package galritix;

import android.app.Application;
import android.content.Context;

/**
 * Registers the SDK's activity and component callbacks on the application, once: an init after
 * destroy calls start again.
 */
public class AppStateMonitor {
    private static AppStateMonitor instance = null;
    private boolean started = false;

    public static synchronized AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor();
        }
        return instance;
    }

    public synchronized void start(Context context) {
        if (!started) {
            Application app = ContextUtils.getApplication(context);
            app.registerActivityLifecycleCallbacks(new ActivityLogger());
            app.registerComponentCallbacks(new AppComponentCallbacks(app));
            started = true;
        }
    }
}
