package galritix;

import com.de.aligame.core.mc.global.McConfig;
import com.de.aligame.core.tv.bz.report.ReportConstant;
import com.de.aligame.core.tv.top.TopServiceAccessor;

/**
 * Game enter and leave tracking: enter remembers the time and reports it, leave reports the time
 * spent since enter. Reports go out once the SDK is initialised (McConfig holds the app key).
 */
public class UserSessionStore {
    private static long enterTime = 0;

    public static synchronized void reportEnter() {
        enterTime = System.currentTimeMillis();
        report("enter", enterTime);
    }

    public static synchronized void reportLeave() {
        report("leave", enterTime > 0 ? System.currentTimeMillis() - enterTime : 0);
        enterTime = 0;
    }

    private static void report(String action, long value) {
        if (McConfig.getAppKey() != null) {
            TrackingEvent event = new TrackingEvent("game", action, value, System.currentTimeMillis());
            TopServiceAccessor.getInstance().reportTrack(ReportConstant.ReportType.BIZ_TYPE_OSTV, event.toJson(), null);
        }
    }
}
