/*
 * Static checks that decide whether the device can use authorization and payment. Auth support
 * needs the account authorize service to resolve and a second package's versionCode to exceed a
 * fixed threshold. Payment support needs a core pay activity, a payment package at or above its
 * own threshold, and a granted result permission. Version lookups go through McConfig's global
 * context, so it must be set before these run. Platform checks read system properties through
 * reflection.
 */
package galritix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.de.aligame.core.mc.global.McConfig;
import com.taobao.api.internal.util.LogUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 检测设备对授权、支付等功能的支持情况。
 */
public class SdkSupportChecker {
    static String simpleClassName = SdkSupportChecker.class.getSimpleName();
    static String paramSeparator = "&";
    static String wildcard = "*";

    /**
     * Returns 0 when the package is missing or the lookup fails, so any positive threshold
     * comparison fails.
     */
    private static int getVersionCode(String packageName) {
        int versionCode = 0;
        try {
            PackageInfo info = McConfig.getGlobalContext().getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                versionCode = info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    static boolean isSpecialVm() {
        // && binds tighter than ||, so this is true when the VM name matches or when the version
        // property exists on its own.
        return System.getProperty("java.vm.name") != null && System.getProperty("java.vm.name").toLowerCase(Locale.getDefault()).contains("lemur") || System.getProperty("ro.yunos.version") != null;
    }

    static boolean isChipPlatform() {

        // getProperty returns null when the reflective call fails and an empty string when the
        // property is not set; either makes this false.
        return !TextUtils.isEmpty(SystemPropertyReader.getProperty("ro.yunos.product.chip"));
    }
    public static boolean isTvPlatform() {
        return isChipPlatform() || isSpecialVm();
    }

    public static boolean isAuthSupported(Context context) {
        boolean serviceAvailable = ComponentChecker.isServiceAvailable(context, "com.yunos.account", "com.yunos.account.gamebox.authorize.AuthorizeService");
        int authVersion = getAuthVersion();
        // The comparison is strict: a versionCode equal to 2100270002 is rejected, and the 0
        // returned for a missing package always fails.
        boolean result = serviceAvailable && authVersion > 2100270002;
        LogUtils.d(String.format("isSupportAuth = %s (%s, %d)", result, serviceAvailable, authVersion));
        return result;
    }

    /**
     * Same lookup as getVersionCode, but fixed to the package that isAuthSupported compares.
     */
    private static int getAuthVersion() {
        int versionCode = 0;
        try {
            PackageInfo info = McConfig.getGlobalContext().getPackageManager().getPackageInfo("com.aliyun.ams.tyid", 0);
            if (info != null) {
                versionCode = info.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    public static boolean isPaySupported(Context context) {

        return ComponentChecker.isActivityAvailable(context, "com.tv.sdk.core", "com.de.aligame.core.api.CorePayActivity");
    }
    public static boolean isRouterSupported(Context context) {
        int versionCode = getVersionCode("com.yunos.tv.payment");
        // Inclusive here, unlike the auth check: exactly 2100402000 passes.
        boolean isSupport = versionCode >= 2100402000;
        LogUtils.d(String.format("isSupportRouter (%s, %d)", isSupport, versionCode));
        return isSupport;
    }
    public static boolean isPaymentSupported(Context context) {

        // Short-circuit order means the version and permission lookups run only when the pay
        // activity exists.
        return isPaySupported(context) && isRouterSupported(context) && havePayPermission(context);
    }
    private static boolean havePayPermission(Context context) {

        // The package name is joined from two literals into one string.
        boolean permission = context.getPackageManager().checkPermission("com.yunos.tv.payment.permission.PAY_RESULT", "com.tv.sdk." + "core") == PackageManager.PERMISSION_GRANTED;
        LogUtils.d(String.format("havePayResultPremission (%s)", permission));
        return permission;
    }
    /**
     * Calls android.os.SystemProperties.get(String) by reflection and caches the class and method
     * for later calls.
     */
    static class SystemPropertyReader {
        private static Class<?> systemPropertiesClass = null;
        private static Method getMethod = null;

        public static String getProperty(String propertyName) {
            initReflection();
            String result = null;
            try {
                // Method.invoke ignores the receiver for a static method. If reflection failed,
                // getMethod is null; the resulting exception is printed and null is returned.
                result = (String) getMethod.invoke(systemPropertiesClass, propertyName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        private static void initReflection() {
            try {
                // The lookup runs while the class is still unloaded; after that, calls reuse the
                // cached fields.
                if (systemPropertiesClass == null) {
                    systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
