package com.yunos.tv.exdeviceservice.example;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.client.BaseActivity;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.exdevice.RawData;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The README's example: a caller's activity that extends BaseActivity and prints what it receives. */
public class GamepadExampleActivity extends BaseActivity {
	public final List<String> received = new ArrayList<String>();

	private void print(String line) {
		received.add(line);
		System.out.println("[gamepad example] " + line);
	}

	@Override
	public void onSuccess() {
		print("connected to the device service");
	}

	@Override
	public void onFailed() {
		print("not connected to the device service");
	}

	@Override
	public void onEXDevice(EXDeviceEvent event) {
		EXDeviceEvent.EXDeviceData d = event.getEventData();
		print("device " + event.getDeviceId() + (d.mConnectionState == 0 ? " gone" : " connected, power " + d.mPowerPercent));
	}

	@Override
	public void onDKey(DKeyEvent event) {
		DKeyEvent.DKeyData d = event.getEventData();
		RawData raw = event.getRawData();
		for (int i = 0; i < d.mSize; i++) {
			print("device " + event.getDeviceId() + " key " + d.mKeyCodes[i] + (d.mActions[i] == 0 ? " down" : " up")
					+ ", raw data " + raw.mType + " " + Arrays.toString(Arrays.copyOf(raw.mData, 2 * d.mSize)));
		}
	}

	@Override
	public void onCombKey(CombKeyEvent event) {
		print("device " + event.getDeviceId() + " combination " + event.getCombKey().getId());
	}

	@Override
	public void onAMouse(AMouseEvent event) {
		print("device " + event.getDeviceId() + " air mouse at " + event.getEventData().mPosX + "," + event.getEventData().mPosY);
	}

	@Override
	public void onJMotion(JMotionEvent event) {
		print("device " + event.getDeviceId() + " joystick " + Arrays.toString(event.getEventData().mAxisValues));
	}

	@Override
	public void onMSensor(MSensorEvent event) {
		print("device " + event.getDeviceId() + " motion sensor " + Arrays.toString(event.getEventData().mAxisValues));
	}
}
