package galritix;

import android.os.Handler;
import android.os.Looper;

import com.de.aligame.core.mc.global.McConfig;

/**
 * A short toast over the SDK's global context, shown on the main thread whatever thread asks (the
 * web page's bridge calls come on its own thread).
 */
public class ToastUtil {

    public static void show(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConsumeDialogUtils.showToast(McConfig.getGlobalContext(), msg);
            }
        });
    }
}
