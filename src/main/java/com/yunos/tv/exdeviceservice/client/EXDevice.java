/*
 * Java handle for one external device, identified by an int id that is the first argument of every
 * native call. It keeps no other state, so each getter queries native code again. Public methods
 * cover identity and status, live input values, feature, vibrator and orientation settings, and
 * injecting key, mouse, single-touch and multi-touch events. Package-private methods copy raw and
 * key data into caller buffers. Native methods throw UnsatisfiedLinkError until the library
 * implementing them is loaded.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.touch.MTouchEvent;
import com.yunos.tv.exdeviceservice.touch.STouchEvent;

public class EXDevice {
	private int mId;

	/**
	 * Package-private, so only the client package creates a handle or rebinds it. After
	 * setDeviceId, every later call targets the new id.
	 */
	EXDevice(int id) {
		mId = id;
	}

	void setDeviceId(int id) {
		mId = id;
	}

	public int getDeviceId() {
		return mId;
	}

	public int getDevicetType() {
		return getDevicetTypeNative(mId);
	}

	public String getVendorName() {
		return getVendorNameNative(mId);
	}

	public String getProductName() {
		return getProductNameNative(mId);
	}

	public int getVendorId() {
		return getVendorIdNative(mId);
	}

	public int getProductId() {
		return getProductIdNative(mId);
	}

	public long getDeviceFeatures() {
		return getDeviceFeaturesNative(mId);
	}

	/**
	 * The whole mask goes to native code in one call, for example Global.DEV_FEA_KEYBOARD |
	 * Global.DEV_FEA_MIC = 65.
	 */
	public boolean hasFeatures(long features) {
		return hasFeaturesNative(mId, features);
	}

	public int getConnState() {
		return getDeviceConnStateNative(mId);
	}

	public int getPowerPercent() {
		return getDevicePowerPercentNative(mId);
	}

	public int getKeyAction(int keyCode) {
		return getDKeyActionNative(mId, keyCode);
	}

	public int getAMouseState(int keyFlag) {
		return getAMouseKeyStateNative(mId, keyFlag);
	}

	public int getAMousePosX() {
		return getAMousePosXNative(mId);
	}

	public int getAMousePosY() {
		return getAMousePosYNative(mId);
	}

	public int getAMouseMidValue() {
		return getAMouseMidValueNative(mId);
	}

	public boolean resetAMousePos(int x, int y) {
		return resetAMousePosNative(mId, x, y);
	}

	public float getJMotionValue(int valueType) {
		return getJMotionValueNative(mId, valueType);
	}

	public float getMSensorValue(int valueType) {
		return getMSensorValueNative(mId, valueType);
	}

	/**
	 * The caller supplies the array for native code to fill, and the int result comes from native
	 * code.
	 */
	public int getJMotionValues(float[] values) {
		return getJMotionValuesNative(mId, values);
	}

	public int getMSensorValues(float[] values) {
		return getMSensorValuesNative(mId, values);
	}
	
	public boolean setEnableFeatures(long features, boolean enable) {
		return setEnableFeaturesNative(mId, features, enable);
	}
	
	public boolean setVibrate(int vibratorTypes, int mode, long milliSec) {
		return setVibratorNative(mId, vibratorTypes, mode, milliSec);
	}
	
	public boolean writeUserDefinedData(byte[] data) {
		return writeUserDefinedDataNative(mId, data);
	}
	
	public boolean setOrientationState(boolean isHorizontal) {
		return setOrientationStateNative(mId, isHorizontal);
	}
	
	public boolean setEnableSysMouse(boolean enable) {
		return setEnableSysMouseNative(mId, enable);
	}
	
	/**
	 * A null event returns false without a native call. Otherwise the key code and action arrays
	 * are sent with mSize, which BaseActivity sets to 1 for a single forwarded key.
	 */
	public boolean sendSysKeyEvent(DKeyEvent event) {
		return (event==null)?false:sendSysKeyEventNative(mId, event.getEventData().mKeyCodes, event.getEventData().mActions, event.getEventData().mSize);
	}
	
	/**
	 * A null event returns false. Only the position and key states are sent, and mMidValue is not.
	 */
	public boolean sendSysMouseEvent(AMouseEvent event) {
		return (event==null)?false: sendSysMouseEventNative(mId, event.getEventData().mPosX, event.getEventData().mPosY, event.getEventData().mKeyStates);
	}
	
	public boolean sendSysSTouchEvent(STouchEvent event) {
		return (event==null)?false: sendSysSTouchEventNative(mId, event.getEventData().mtype, event.getEventData().mPosX, event.getEventData().mPosY);
	}
	
	/**
	 * Also returns false when checkValid fails, so rejected multi-touch data never reaches native
	 * code.
	 */
	public boolean sendSysMTouchEvent(MTouchEvent event) {
		return (event==null||!event.checkValid())?false: sendSysMTouchEventNative(mId, event.getEventData().mAction, event.getEventData().mActionIndex, event.getEventData().mPointCount, event.getEventData().mPointIds, event.getEventData().mPosXs, event.getEventData().mPosYs);
	}
	
	/**
	 * Package-private raw-data readers copy into a caller buffer and return the native int result.
	 */
	int getJMotionRawData(byte[] data) {
		return getJMotionRawDataNative(mId, data);
	}

	int getMSensorRawData(byte[] data) {
		return getMSensorRawDataNative(mId, data);
	}

	int getAMouseRawData(byte[] data) {
		return getAMouseRawDataNative(mId, data);
	}

	int getDKeyRawData(byte[] data) {
		return getDKeyRawDataNative(mId, data);
	}

	/**
	 * Reads the keep-alive raw data, despite the EXDevice in the method name.
	 */
	int getEXDeviceRawData(byte[] data) {
		return getKeepAliveRawDataNative(mId, data);
	}

	/**
	 * Fills parallel code and action arrays in one native call.
	 */
	int getDKeyEvtData(int[] codes, int[] actions) {
		return getDKeyEvtDataNative(mId, codes, actions);
	}
	
	/**
	 * Every native method takes the device id first, mirroring the wrappers above.
	 */
	private native int getDevicetTypeNative(int id);

	private native String getVendorNameNative(int id);

	private native String getProductNameNative(int id);

	private native int getVendorIdNative(int id);

	private native int getProductIdNative(int id);

	private native long getDeviceFeaturesNative(int id);
	
	private native boolean hasFeaturesNative(int id, long features);

	private native int getDeviceConnStateNative(int id);

	private native int getDevicePowerPercentNative(int id);

	private native int getDKeyActionNative(int id, int keyCode);

	private native int getAMouseKeyStateNative(int id, int keyFlag);

	private native int getAMousePosXNative(int id);

	private native int getAMousePosYNative(int id);

	private native int getAMouseMidValueNative(int id);

	private native float getJMotionValueNative(int id, int valueType);

	private native float getMSensorValueNative(int id, int valueType);

	private native int getJMotionValuesNative(int id, float[] values);

	private native int getMSensorValuesNative(int id, float[] values);
	
	private native boolean setEnableFeaturesNative(int id, long features, boolean enable);
	
	private native boolean setVibratorNative(int id, int vibratorTypes, int mode, long milliSec);
	
	private native int getJMotionRawDataNative(int id, byte[] data);

	private native int getMSensorRawDataNative(int id, byte[] data);

	private native int getAMouseRawDataNative(int id, byte[] data);

	private native int getDKeyRawDataNative(int id, byte[] data);

	private native int getKeepAliveRawDataNative(int id, byte[] data);

	private native boolean resetAMousePosNative(int id, int x, int y);
	
	private native boolean writeUserDefinedDataNative(int id, byte[] data);
	
	private native boolean setOrientationStateNative(int id, boolean isHorizontal);
	
	private native boolean setEnableSysMouseNative(int id, boolean enable);
	
	private native boolean sendSysKeyEventNative(int id, int[] keyCodes, int[] actions, int size);
	
	private native boolean sendSysMouseEventNative(int id, int posX, int posY, int[] keyStates);
	
	private native boolean sendSysSTouchEventNative(int id, int type, int posX, int posY);
	
	private native boolean sendSysMTouchEventNative(int id, int action, int actionIndex, 
			int pointCount, int[] pointIds, int[] posXs, int[] posYs);

	private native int getDKeyEvtDataNative(int id, int[] codes, int[] actions);

}
