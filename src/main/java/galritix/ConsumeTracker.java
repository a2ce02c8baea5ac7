/*
 * Payment-funnel tracking. Each step of a consume (with the consume token it belongs to) is kept in
 * memory until the user is known, that is after an authorisation has fetched the user info; then
 * flush reports the steps as tracking events, and later steps go out at once. clear drops the steps
 * of the current consume, clearUser makes steps wait again, reset forgets everything.
 */
package galritix;

import android.content.Context;

import com.de.aligame.core.tv.bz.report.ReportConstant;
import com.de.aligame.core.tv.top.TopServiceAccessor;

import java.util.ArrayList;

public class ConsumeTracker {
    private static final ArrayList<Object[]> pending = new ArrayList<Object[]>();
    private static String appKey = null;
    private static String userId = null;
    private static String token = null;

    public static synchronized void init(Context context, String appKey, String appSecret, String ver) {
        ConsumeTracker.appKey = appKey;
    }

    public static synchronized void reset() {
        pending.clear();
        appKey = null;
        userId = null;
        token = null;
    }

    public static synchronized void clear() {
        pending.clear();
        token = null;
    }

    public static synchronized void setUser(String nick, String id) {
        userId = id;
    }

    public static synchronized void clearUser() {
        userId = null;
    }

    public static synchronized void begin(String consumeToken) {
        clear();
        token = consumeToken;
        track("begin", consumeToken);
    }

    public static synchronized void record(String consumeToken) {
        token = consumeToken;
    }

    public static synchronized void trackToken(String consumeToken) {
        token = consumeToken;
        track("token", consumeToken);
    }

    public static synchronized void recordQrToken(String consumeToken) {
        token = consumeToken;
        track("qr_token", consumeToken);
    }

    public static synchronized void onAuthorized() {
        track("authorized", token);
    }

    public static synchronized void trackAuthorized(boolean authorized) {
        track(authorized ? "authorized" : "not_authorized", token);
    }

    public static synchronized void trackAction(String action) {
        track(action, token);
    }

    public static synchronized void trackPayClick(String consumeToken) {
        track("pay_click", consumeToken);
    }

    public static synchronized void trackSafeLockSet() {
        track("safe_lock_set", token);
    }

    public static synchronized void trackVerificationShown() {
        track("verification_shown", token);
    }

    public static synchronized void onExitDialogShown() {
        track("exit_dialog", token);
    }

    public static synchronized void track(String event, String consumeToken) {
        pending.add(new Object[] {event, consumeToken, System.currentTimeMillis()});
        flush();
    }

    public static synchronized void flush() {
        if (appKey == null || userId == null) {
            return;
        }
        for (Object[] step : pending) {
            TrackingEvent event = new TrackingEvent("consume", (String) step[0], step[1], (Long) step[2]);
            TopServiceAccessor.getInstance().reportTrack(ReportConstant.ReportType.BIZ_TYPE_OSTV, event.toJson(), null);
        }
        pending.clear();
    }
}
