package galritix;

import com.de.aligame.core.tv.models.BaodianUserInfo;
import com.google.gson.Gson;

import java.util.HashMap;

public class TrackingEvent {

    private HashMap<String, Object> params = new HashMap<String, Object>();

    public TrackingEvent() {
        addDeviceInfo();
    }

    public TrackingEvent(String sceneType, String actionKey, Object actionValue, long logTime) {
        addDeviceInfo();
        params.put("scene_type", sceneType);
        params.put("action_key", actionKey);
        params.put("action_value", actionValue);
        params.put("log_time", logTime);
    }

    private void addDeviceInfo() {
        // app_id
        params.put("app_id", DeviceInfo.getAppId());
        // app_v
        params.put("app_version", DeviceInfo.getAppVersion());
        // channel
        params.put("channel", DeviceInfo.getChannel());
        // os_type
        params.put("os", DeviceInfo.getOsName());
        // os_v
        params.put("os_version", DeviceInfo.getOsVersion());
        // userid, usernick
        BaodianUserInfo userInfo = this.currentUser();
        if (userInfo != null) {
            String userId = userInfo.getUserId();
            String userNick = userInfo.getUserNick();
            params.put("userid", userId);
            params.put("usernick", userNick);
        }
        // utdid
        params.put("utdid", DeviceInfo.getUtdid());
        // sdk_v
        params.put("sdk_version", DeviceInfo.getSdkVersion());
        // device_model
        params.put("device_model", DeviceInfo.getDeviceModel());
        // resolution
        params.put("resolution", DeviceInfo.getResolution());
        // imei
        params.put("imei", DeviceInfo.getImei());
        // imsi
        params.put("imsi", DeviceInfo.getImsi());
    }

    private BaodianUserInfo currentUser() {
        return AuthManager.getInstance().getBaodianUserInfo();
    }

    public String toJson() {
        return new Gson().toJson(params);
    }
}
