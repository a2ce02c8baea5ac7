/*
 * Stand-in for the remote service client library: a request keeps its parameters as text, and its
 * API method name is its class name in dotted lower case (DegGatewayDataReportRequest is
 * deg.gateway.data.report).
 */
package com.taobao.api;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class TaobaoRequest<T extends TaobaoResponse> {

    private final Map<String, String> textParams = new TreeMap<String, String>();
    private Long timestamp;

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, String> getTextParams() {
        return textParams;
    }

    public String getApiMethodName() {
        String name = getClass().getSimpleName().replaceAll("Request$", "");
        return name.replaceAll("(?<=[a-z0-9])(?=[A-Z])", ".").toLowerCase(Locale.ROOT);
    }

    protected void put(String key, Object value) {
        if (value == null) {
            textParams.remove(key);
        } else {
            textParams.put(key, value.toString());
        }
    }
}
