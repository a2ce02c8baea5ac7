package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;

public interface OnAMouseListener {
	void onAMouse(AMouseEvent event);
}
