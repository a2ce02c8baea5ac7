/*
 * Holds switches and URLs that the SDK reads from a server-side config, behind a lazily created
 * singleton. init() asks TopServiceAccessor for the config and returns at once; the callback
 * parses the JSON result with Gson into ConfigData and fills the fields from the system_config map
 * and the appkey_config entries. Until that callback has run, the getters return the defaults:
 * auto pay off, core pay on, URLs null and no other pay types. Errors, auth expiry and parse
 * failures are only logged, leaving earlier values in place.
 */
package com.de.aligame.core.tv.bz.config;

import galritix.ServerTime;

import com.de.aligame.core.api.McConstants;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.google.gson.Gson;
import com.taobao.api.internal.mapping.ApiField;
import com.taobao.api.internal.util.LogUtils;
import com.taobao.api.response.BaodianServerSdkConfigData;
import com.taobao.api.response.BaodianServerSdkConfigGetResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** 得到sdk服务端的配置信息**/
public class SdkConfigManager {
    private static final String TAG = "SdkConfigManager";

    /**
     * Written by each successful fetch and by setAutoPaySupportSwitch, so whichever runs last
     * decides.
     */
    boolean autoPaySwitch = false;

    /**
     * Comes from appkey_config while sysCorePaySwitch comes from system_config; core pay counts as
     * supported only when both are true.
     */
    boolean corePaySwitch = true;

    boolean sysCorePaySwitch = true;

    String qrUrl  = null;
    String startUrl = null;
    String exitUrl = null;
    /**
     * Only ever added to, so repeated fetches append the ids again; contains() still answers the
     * same.
     */
    List<String>  otherPayTypeIdList = new ArrayList<String>();


    private SdkConfigManager(){

    }

    /**
     * Always false, whatever the server sends.
     */
    public boolean getSafeLockSwitch() {
        return false;
    }

    /**
     * Gson target for the result string; Gson fills the private fields by matching the JSON keys
     * appkey_config and system_config to the field names.
     */
    class ConfigData{
        @ApiField("appkey_config")
        private ArrayList<BaodianServerSdkConfigData> appkey_config;

        @ApiField("system_config")
        private HashMap<String,String> system_config;

        private ConfigData() {
        }

        public ArrayList<BaodianServerSdkConfigData> getAppkey_config() {
            return appkey_config;
        }

        public HashMap<String,String>  getSystem_config() {
            return system_config;
        }
    }

    public boolean getAutoPaySupportSwitch() {
        return autoPaySwitch;
    }

    public boolean getCorePaySupportSwitch() {
        return corePaySwitch && sysCorePaySwitch;
    }

    private static volatile SdkConfigManager instance;
    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static SdkConfigManager getInstance(){
        if (null == instance) {
            synchronized(SdkConfigManager.class){
                if (null == instance) {
                    instance = new SdkConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * 同步远程配置信息
     */
    public void init(boolean onlineVersion) {
        TopServiceAccessor.getInstance().getConfigInfo("", McConstants.getVersion(onlineVersion), 1000L, new TopServiceAccessor.ServerConfigCallback() {
            @Override
            public void onError(String errorResult, String errorCode) {
                LogUtils.e("getConfigInfo error:", errorCode);
            }

            @Override
            public void onAuthExpire() {
               LogUtils.e("getConfigInfo Expire:");
            }

            // configData 为 json 字符串，包含 system_config 与 appkey_config
            @Override
            public void onReceiveConfigInfo( BaodianServerSdkConfigGetResponse responseInfo) {
                try {
                    String configData = responseInfo.getResult();

                    Gson gson = new Gson();
                    ConfigData data = gson.fromJson(configData, ConfigData.class);

                    // 系统信息
                    HashMap<String,String> system_config = data.getSystem_config();
                    if(null != system_config){
                        String autoPay = system_config.get("autoPaySwitch");
                        // Boolean.valueOf gives false for a missing key or any text other than
                        // "true" in any case, so a config without autoPaySwitch turns auto pay
                        // off.
                        autoPaySwitch = Boolean.valueOf(autoPay);

                        String serverTimeStr = system_config.get("server_time");
                        if (null != serverTimeStr) {
                            // A value that does not parse as a long throws NumberFormatException,
                            // caught below, and everything after it is skipped.
                            ServerTime.setServerTime(Long.valueOf(serverTimeStr));
                        }

                        String sysCorePay =  system_config.get("core_pay_switch");
                        // Unlike autoPaySwitch, a missing core_pay_switch keeps the previous
                        // value.
                        if (null != sysCorePay) {
                            sysCorePaySwitch = Boolean.valueOf(sysCorePay);
                        }

                    }

                    // app信息
                    ArrayList<BaodianServerSdkConfigData> appConfigs =  data.getAppkey_config();
                    // If the result has no appkey_config, this throws and the catch logs it after
                    // any system_config values have already been applied.
                    LogUtils.d(TAG,"appConfigs sizes:"+ appConfigs.size());

                    for (BaodianServerSdkConfigData configItem : appConfigs) {
                        String key = configItem.getConfigKey();
                        String value =configItem.getConfigValue();
                        LogUtils.d(TAG,"appConfigs key :"+ key+"value:" + value);

                        // Keys match ignoring case and unknown keys are skipped; a repeated key
                        // lets the last entry win, except other_pay_ids, which accumulates.
                        if(key.equalsIgnoreCase("qr_url")) {
                            qrUrl = value;
                        } else if(key.equalsIgnoreCase("other_pay_ids")) {
                            if(null != value) {
                                // For example "12;34" adds the ids "12" and "34", which
                                // isSupportOtherPayType then matches exactly.
                                String[] otherPayTypes = value.split(";");
                                if(otherPayTypes.length >= 1) {
                                    otherPayTypeIdList.addAll(Arrays.asList(otherPayTypes));
                                }
                            }
                        } else if(key.equalsIgnoreCase("core_pay_switch")) {
                            // Here a null value also gives false, turning core pay off.
                            corePaySwitch = Boolean.valueOf(value);
                        } else if(key.equalsIgnoreCase("start_url")) {
                            startUrl = value;
                        } else if(key.equalsIgnoreCase("exit_url")) {
                            exitUrl = value;
                        }
                    }
                } catch (Exception ex) {
                    LogUtils.e(TAG,ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });
    }

    public String getQRUrl () {
        return qrUrl;
    }

    public String getStartUrl () {
        return  startUrl;
    }

    public String getExitUrl () {
        return  exitUrl;
    }

    /**
     * Exact, case-sensitive match against the ids split from other_pay_ids.
     */
    public boolean isSupportOtherPayType(String tipType){
        return otherPayTypeIdList.contains(tipType);
    }


    /**
     * 设置自动支付支持开关
     * @param open
     */
    public void setAutoPaySupportSwitch (boolean open) {
        this.autoPaySwitch = open;
    }
}
