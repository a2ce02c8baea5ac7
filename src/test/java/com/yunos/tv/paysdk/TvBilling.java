/*
 * Puts the TV billing stand-in (stubs/com/yunos/tv/paysdk) on the Robolectric device, as the TV has
 * it: the core pay package with its pay activity and the pay-result permission, and the payment
 * package at a version the SDK accepts. Without this call the device has no billing service and
 * payments take the SDK's own screens. Tests alone may set the stand-in paid.
 */
package com.yunos.tv.paysdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public final class TvBilling {

    private TvBilling() {
    }

    public static void install() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo core = packageInfo("com.tv.sdk.core", 1);
        ActivityInfo pay = new ActivityInfo();
        pay.packageName = core.packageName;
        pay.name = "com.de.aligame.core.api.CorePayActivity";
        pay.applicationInfo = core.applicationInfo;
        core.activities = new ActivityInfo[] {pay};
        core.requestedPermissions = new String[] {"com.yunos.tv.payment.permission.PAY_RESULT"};
        core.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        packages.installPackage(core);
        packages.installPackage(packageInfo("com.yunos.tv.payment", 2100402000));
    }

    /** Whether the stand-in answers payments paid (false again after each test). */
    public static void setPaid(boolean paid) {
        AliTVPayClient.paid = paid;
    }

    private static PackageInfo packageInfo(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        return info;
    }
}
