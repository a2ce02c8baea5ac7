/* Stand-in for the remote service client library: the request of de.activity.luckydraw. */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.DeActivityLuckydrawResponse;

public class DeActivityLuckydrawRequest extends TaobaoRequest<DeActivityLuckydrawResponse> {

    public void setEventKey(String eventKey) {
        put("event_key", eventKey);
    }

    public void setSequenceId(Long sequenceId) {
        put("sequence_id", sequenceId);
    }

    public void setConfirmKey(String confirmKey) {
        put("confirm_key", confirmKey);
    }

    public void setChannel(String channel) {
        put("channel", channel);
    }

    public void setMarket(String market) {
        put("market", market);
    }

    public void setBehaviorKey(String behaviorKey) {
        put("behavior_key", behaviorKey);
    }

    public void setDistribChannel(String distribChannel) {
        put("distrib_channel", distribChannel);
    }

    public void setUuid(String uuid) {
        put("uuid", uuid);
    }

    public void setDeviceModel(String deviceModel) {
        put("device_model", deviceModel);
    }

    public void setMachineId(String machineId) {
        put("machine_id", machineId);
    }
}
