/*
 * Shared constants and logging helpers for the SDK: device type codes, feature bits meant to be
 * ORed into a long mask, vibrator side flags and microphone states, plus wrappers that send text
 * to android.util.Log under one tag. The ENABLE_LOG* switches are mutable statics that callers
 * test before calling a helper, and the helpers themselves log without checking them.
 */
package com.yunos.tv.exdeviceservice;

import android.util.Log;

public class Global {
	
	public static final String LOG_TAG = "EXDeviceServiceSDK";
	
	public static final boolean ENABLE_LOG_PRINT = true;
	public static boolean ENABLE_LOGD = false;
	public static boolean ENABLE_LOGI = false;
	public static boolean ENABLE_LOGE = false;
    public static boolean ENABLE_LOGW = false;
    
    public static final int DEV_SINGLE_HAND_HANDLE = 0;
    public static final int DEV_PAIR_HAND_HANDLE = 1;
    public static final int DEV_DANCE_MAT = 2;
    public static final int DEV_YOGA_BLANKET = 3;
    public static final int DEV_STEERING_WHEEL = 4;
    public static final int DEV_TOY_GUN = 5;
    public static final int DEV_SOMATOSENSORY_STICK = 6;
    public static final int DEV_ANALOG_GUITAR = 7;
    public static final int DEV_TV_HELPER = 32;
    
    /**
     * Each feature is a distinct power of two, so masks combine by OR: keyboard plus vibrator is 1
     * | 32 = 33.
     */
    public static final long DEV_FEA_KEYBOARD = 1;
    public static final long DEV_FEA_AMOUSE = 2;
    public static final long DEV_FEA_TOUCHPAD = 4;
    public static final long DEV_FEA_MOTIONSTICK = 8;
    public static final long DEV_FEA_MSENSOR = 16;
    public static final long DEV_FEA_VIBRATOR = 32;
    public static final long DEV_FEA_MIC = 64;
    
    public static final int VIBRATOR_LEFT = 1;
    public static final int VIBRATOR_RIGHT = 2;

    public static final int MIC_OPEN = 0;
    public static final int MIC_CLOSE = 1;
    
   
    
	public static void logD(String msg) {
		Log.d(LOG_TAG, msg);
	}
	
	public static void logI(String msg) {
		Log.i(LOG_TAG, msg);
	}
	
	public static void logW(String msg) {
		Log.w(LOG_TAG, msg);
	}
	
	public static void logE(String msg) {
		Log.e(LOG_TAG, msg);
	}
	
	public static void logE(String msg, Throwable tr) {
		Log.e(LOG_TAG, msg, tr);
	}
	
	/**
	 * Logs at most length bytes, the smaller of length and buf.length, as unsigned hex. Masking
	 * with 0xFF stops sign extension, so byte -1 prints as ff rather than ffffffff, and leading
	 * zeros are dropped, so 0x0A prints as a. A null or empty buffer, or a length of zero or less,
	 * logs nothing.
	 */
	public static void logD(String msg, byte[] buf, int length) {
		if (buf != null && buf.length > 0) {
			int l = buf.length>length?length:buf.length;
			if (l > 0) {
				String printStr = " the buf length is: " + l + ", buf items are: ";
				for (int i = 0; i < l; i++) {
					printStr += Integer.toHexString(buf[i]&0xFF);
					if (i < l-1) {
						printStr += ", ";
					}
				}
				Log.d(LOG_TAG, msg + printStr);
			}
		} 
	}
 	
}
