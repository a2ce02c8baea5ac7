package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

public interface OnMSensorListener {
	void onMSensor(MSensorEvent event);
}
