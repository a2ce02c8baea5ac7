/*
 * Static helpers that walk Android context wrappers to find an Activity or Application, build
 * explicit intents, and turn an IBinder into a typed AIDL interface.
 */
package galritix;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ContextUtils {
    /**
     * Unwraps ContextWrapper layers recursively until an Activity appears; a chain ending in any
     * other context returns null.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return context instanceof ContextWrapper ? getActivity(((ContextWrapper) context)
                    .getBaseContext()) : null;
        }
    }

    public static Intent createIntent(Context context, Class<?> clazz, String action) {
        // setClass makes the intent explicit; the action still travels with it.
        Intent intent = new Intent(action);
        intent.setClass(context, clazz);
        return intent;
    }

    /**
     * Returns the same-process object when the binder holds one. Otherwise it loads the generated
     * nested Stub class by name, for example IFoo$Stub for IFoo, and calls its static asInterface.
     * A null binder gives null.
     */
    public static <T extends IInterface> T getServiceProxy(IBinder binder, Class<T> clazz)
            throws ClassNotFoundException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException {
        @SuppressWarnings("unchecked")
        T instance = null;
        if (binder != null) {
            instance = (T) binder.queryLocalInterface(clazz.getName());
            if (instance == null) {
                Method method = Class
                        .forName(clazz.getName() + "$Stub", false, clazz.getClassLoader())
                        .getMethod("asInterface", IBinder.class);
                instance = (T) method.invoke(null, binder);
            }
        }
        return instance;
    }

    public static Application getApplication(Context context) {
        Application app;
        // context must be non-null because getApplicationContext is called first; the fallbacks
        // apply only when that call returns something other than an Application.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            app = (Application) appContext;
        } else if (context instanceof Activity) {
            app = ((Activity) context).getApplication();
            return app;
        } else if (context instanceof Service) {
            return ((Service) context).getApplication();
        } else if (context instanceof ContextWrapper) {
            // Recurses into the base context; a context of no listed kind ends in
            // IllegalArgumentException.
            return getApplication(((ContextWrapper) context).getBaseContext());
        } else {
            throw new IllegalArgumentException("Failed to find application from context: "
                    + context);
        }
        return app;
    }
}
