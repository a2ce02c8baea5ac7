package galritix;

import android.os.Handler;
import android.os.Looper;

public class HandlerHelper {

    /** A handler of the main looper, or else of the calling thread's looper. */
    public static Handler getHandler(boolean main) {
        return new Handler(main ? Looper.getMainLooper() : Looper.myLooper());
    }
}
