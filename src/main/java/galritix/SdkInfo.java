package galritix;

import android.content.Context;

/**
 * The SDK's version, set at init.
 */
public class SdkInfo {
    private static String version = null;

    public static void init(Context context, String appKey, String version, boolean isDebug) {
        SdkInfo.version = version;
    }

    public static String getVersion() {
        return version;
    }
}
