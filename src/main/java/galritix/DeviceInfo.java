package galritix;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.mc.global.McConfig;

/**
 * Device and app facts sent with reports and requests. Read from the context McConfig holds, so no
 * init of its own; "" when there is no context yet or the fact is unknown.
 */
public class DeviceInfo {

    private static Context context() {
        return McConfig.getGlobalContext();
    }

    public static String getAppId() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion() {
        Context context = context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppKey() {
        return McConfig.getAppKey();
    }

    /** The app declares no distribution channel, so none is sent. */
    public static String getChannel() {
        return "";
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return McConstants.getVersion(false);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getResolution() {
        Context context = context();
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The device's id, as UuidUtils keeps it. */
    public static String getUuid() {
        String id = UuidUtils.getUniqueId();
        return id == null ? "" : id;
    }

    public static String getUtdid() {
        return getUuid();
    }

    /** A TV has no telephony. */
    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }
}
