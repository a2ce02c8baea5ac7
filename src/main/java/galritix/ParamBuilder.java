/*
 * The otherMsg text sent with a consume: a JSON object with the SDK version, and the extra text
 * when there is one.
 */
package galritix;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamBuilder {

    public static String build(String extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("sdkVersion", DeviceInfo.getSdkVersion());
            if (!TextUtils.isEmpty(extra)) {
                params.put("extra", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}
