package galritix;

import android.content.Context;

import com.de.aligame.core.mc.global.McConfig;

public class ContextHolder {

    public static Context getContext() {
        return McConfig.getGlobalContext();
    }
}
