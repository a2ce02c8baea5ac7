/*
 * Puts the TV sign-in stand-in (stubs/com/yunos/account) on the Robolectric device, as the TV has it:
 * the package com.yunos.account with its AuthorizeService answering the bind action, the account
 * package com.aliyun.ams.tyid at a version above the SDK's threshold, and the service's binder
 * handed out when the app binds it. Without this call the device has no sign-in service.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.yunos.account.callback.IAccountCallback;
import com.yunos.account.gamebox.authorize.AuthorizeService;
import com.yunos.account.services.Services;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public final class SignIn {

    public static final String ACCOUNT_ID_PACKAGE = "com.aliyun.ams.tyid";
    public static final String SERVICE = "com.yunos.account.gamebox.authorize.AuthorizeService";
    public static final String BIND_ACTION = "com.yunos.tv.accountservice";
    public static final int VERSION = 2100270003;

    private SignIn() {
    }

    /**
     * Installs the service with account signed in on the TV (null: none) and the apps of the given
     * keys already authorised. Returns the service.
     */
    public static AuthorizeService install(String account, String... authorisedAppKeys) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(packageInfo(Services.PACKAGE));
        packages.installPackage(packageInfo(ACCOUNT_ID_PACKAGE));
        ComponentName component = new ComponentName(Services.PACKAGE, SERVICE);
        packages.addServiceIfNotPresent(component);
        packages.addIntentFilterForService(component, new IntentFilter(BIND_ACTION));

        AuthorizeService service = new AuthorizeService(account);
        for (String appKey : authorisedAppKeys) {
            service.authorize(appKey, new Bundle(), new IAccountCallback.Stub() {
                @Override
                public void getAuthorizeStatus(boolean authorized) {
                }

                @Override
                public void getAuthorizeCode(int retcode, String code, Bundle extras) {
                }
            });
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND_ACTION).setPackage(Services.PACKAGE), component, service);
        return service;
    }

    private static PackageInfo packageInfo(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = VERSION;
        return info;
    }
}
