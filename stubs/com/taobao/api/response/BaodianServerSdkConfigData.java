/*
 * Stand-in for the remote service client library: one key and value of the SDK config, as the
 * JSON text of baodian.server.sdk.config.get holds it under appkey_config (read by field name).
 */
package com.taobao.api.response;

import java.io.Serializable;

public class BaodianServerSdkConfigData implements Serializable {

    private String configKey;

    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }
}
