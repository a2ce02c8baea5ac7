package galritix;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.de.aligame.core.mc.global.McConfig;

import java.util.UUID;

/**
 * The device's uuid: ANDROID_ID, or else one made once and kept in the app's preferences. Read once
 * and cached.
 */
public class UuidUtils {
    private static String uuid = null;

    public static synchronized String getUuid(Context context) {
        if (uuid == null && context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences prefs = context.getSharedPreferences("ali_de_uuid", Context.MODE_PRIVATE);
                id = prefs.getString("uuid", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString("uuid", id).commit();
                }
            }
            uuid = id;
        }
        return uuid;
    }

    /** The device id sent with store requests. */
    public static String getUniqueId() {
        return getUuid(McConfig.getGlobalContext());
    }
}
