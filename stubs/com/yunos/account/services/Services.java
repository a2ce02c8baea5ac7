/*
 * Stand-in for the TV sign-in service's client helper. bindService binds the service that answers the
 * given action in the sign-in package and reports through the callback: 1 with the binder when
 * connected, 2 when nothing can be bound (a device without the service), 3 when the connection is lost.
 * The lifecycle hooks only log.
 */
package com.yunos.account.services;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public class Services {

    public static final String PACKAGE = "com.yunos.account";

    /** Receives the binding's status changes. */
    public interface BindCallback {
        void onBound(IBinder binder, int status);
    }

    public static String getTag() {
        return "AccountServices";
    }

    public static void bindService(Context context, Class<? extends IInterface> type, String action, final BindCallback callback) {
        Intent intent = new Intent(action).setPackage(PACKAGE);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                callback.onBound(binder, 1);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                callback.onBound(null, 3);
            }
        };
        Log.d(getTag(), "bind " + type.getSimpleName() + " by " + action);
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            callback.onBound(null, 2);
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        Log.d(getTag(), "activity destroyed: " + activity.getClass().getSimpleName());
    }

    public static void onLowMemory(Application application) {
        Log.d(getTag(), "low memory");
    }
}
