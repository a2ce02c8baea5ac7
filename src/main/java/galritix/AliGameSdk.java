/*
 * Initializes the SDK in one call: it stores the context, app key and secret in McConfig, picks a
 * server environment from the app manifest, and passes that environment and the credentials to the
 * auth session, the service accessor and the trackers before it registers the caller's init and
 * auth listeners. getInstance lazily creates one shared instance. destroy resets the consume
 * tracker, clears the listener registry and drops the instance, so a later getInstance returns a
 * fresh object that must be initialized again.
 */
package galritix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.mc.global.McConfig;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.internal.util.LogUtils;

public class AliGameSdk {
    private static AliGameSdk instance = null;

    private ListenerRegistry.ListenerPair listeners
            = null;

    private AliGameSdk() {}

    /**
     * Reads the manifest meta-data key ali_de_game_ISDEBUG. A missing key, a non-string value
     * (getString then yields null), an empty string or any lookup exception all fall back to
     * online.
     */
    private TopEnvironment resolveEnvConfig(Context context) {
        String env = "online";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                env = appInfo.metaData.getString("ali_de_game_ISDEBUG");

                if (TextUtils.isEmpty(env)) {
                    env = "online";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            env = "online";
        }

        final TopEnvironment resolved;

        // Matching is exact and case-sensitive: "pre" and "daily" pick their environments, while
        // any other value, such as "Daily", becomes ONLINE.
        if (env.equals("pre")) {
            resolved = TopEnvironment.PRE;
        } else if (env.equals("daily")) {
            resolved = TopEnvironment.DAILY;
        } else {
            resolved = TopEnvironment.ONLINE;
        }

        LogUtils.v("init sdk env = "
                + resolved.getName() + ", ver = " + SdkInfo.getVersion());

        return resolved;
    }

    public static void destroy() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    /**
     * Double-checked creation under the class lock.
     */
    public static AliGameSdk getInstance() {
        if (instance == null) {
            synchronized (AliGameSdk.class) {
                if (instance == null)
                    instance = new AliGameSdk();
            }
        }

        return instance;
    }

    /**
     * Exceptions from either reset are printed and swallowed, so destroy always drops the
     * instance.
     */
    private void release() {
        try {
            ConsumeTracker.reset();
            ListenerRegistry
                    .getInstance()
                    .clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isDebug only selects the version string passed to SdkInfo and ConsumeTracker; the server
     * environment comes from the manifest alone.
     */
    public void init(Context context, String appKey,
                     String appSecret, Listeners.IInitListener initListener,
                     Listeners.IAuthListener authListener,
                     boolean isDebug) {
        McConfig.setGlobalContext(context);
        McConfig.setAppKey(appKey);
        McConfig.setAppSecret(appSecret);

        listeners = new ListenerRegistry.ListenerPair(initListener, authListener);

        TopEnvironment env = resolveEnvConfig(context);


        McConfig.setEnvConfig(env);
        AuthSession
                .getInstance()
                .init(appKey, appSecret, env, null);

        // Points the accessor at the API URL of the resolved environment.
        TopServiceAccessor
                .getInstance()
                .init(env.getApiUrl(), appKey, appSecret);

        LotteryManager
                .getInstance()
                .initIdCache();

        String ver = McConstants.getVersion(isDebug);

        SdkInfo.init(context, appKey, ver, isDebug);

        ConsumeTracker
                .init(context, appKey, appSecret, ver);

        AppStateMonitor
                .getInstance()
                .start(context);

        // The listener pair built above is registered last, after every other component has been
        // initialized.
        ListenerRegistry
                .getInstance()
                .register(context, listeners);
    }
}
