/*
 * Reports whether the current thread is the main looper's thread, captured once when the class
 * loads.
 */
package galritix;

import android.os.Looper;

public class ThreadUtils {

    private static final Thread mainThread;

    private static boolean initialized = false;

    static {
        mainThread = Looper.getMainLooper().getThread();
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == mainThread;
    }
}
