package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

public interface OnDKeyListener {
	void onDKey(DKeyEvent event);

	void onCombKey(CombKeyEvent event);
}
