/*
 * A singleton client links the app to a native external-device service and delivers each device's
 * input to app listeners. init starts connectServer, which runs a blocking connectServerNative on
 * a worker thread and hands native code the names of the onEvent and onState callbacks. Native
 * code calls those from its own threads, and both post Messages to one EventHandler. On that
 * handler's thread the shared EXDevice reads the data for the message's device id, the matching
 * reusable event object is filled, and the listener is called. The same handler also runs the
 * delayed reconnect retries and the init result callbacks.
 */
package com.yunos.tv.exdeviceservice.client;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.exdevice.RawData;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EXDeviceManager {
	/**
	 * Values returned by getInitState: connectServer sets INITING, only the handled init-result
	 * message sets INITED, and a failure result, a native connect error or a failed native connect
	 * sets it back to NOT_INIT.
	 */
	public static final int STATE_NOT_INIT = 0;
	public static final int STATE_INITING = 1;
	public static final int STATE_INITED = 2;

    public interface InitListener {
        /**
         * Called to report success.
         */
        void onSuccess();

        /**
         * Called to report failed.
         */
        void onFailed();
    }

	/**
	 * These are negative so they never clash with the EVENT_UP_* codes 0 to 6, which share the
	 * same msg.what switch in EventHandler.
	 */
	private static final int MSG_ID_NOTIFY_INIT_RESULT = -1;
	private static final int MSG_ID_RECONNECT_SERVER = -2;
	/**
	 * Each retry is posted 1000 ms after a no-connect report, so 30 retries keep trying for at
	 * least about 30 seconds before onFailed is posted.
	 */
	private static final int MAX_RECONNECT_COUNT = 30;
	private static final int MAX_RECONNECT_DELAY_DURATION = 1000;

	// connection states reported by native code
	private static final int MH_NOCONNECT = 0;
	/**
	 * The codes onState compares against; MH_CONNECTING and MH_CLOSING are received but take no
	 * action.
	 */
	private static final int MH_CONNECTED = 1;
	private static final int MH_CONNECTING = 2;
	private static final int MH_CLOSING = 3;
	private static final int MH_CONNERROR = 4;
	/**
	 * When native code reports this, onState sets mDeinitCalled, so the next no-connect report
	 * fails at once instead of retrying.
	 */
	private static final int MH_APP_INVISIBLE = -10000;

	private Context mAppContext = null;
	private Point mScreenSize = null;
	private static EXDeviceManager mInstance;
	private InitListener mInitListener = null;
	private Thread mWorkThread = null;
	/**
	 * When set, a no-connect report posts a failure instead of a reconnect; init clears it again.
	 */
	private boolean mDeinitCalled = false;
	private int mReconnectCount = 0;
	/**
	 * Volatile because the worker thread, the handler thread and callers of getInitState all read
	 * or write it.
	 */
	private volatile int mInitState = STATE_NOT_INIT;
	private List<CombKey> mCombKeyList = null;

	private static final int MAX_DEVICE_COUNT = 32;
	private EventHandler mEventHandler = null;
	/**
	 * Holds references into mDevices, not copies, so objects already handed out by getDeviceList
	 * or getDevice get new ids in place on the next update.
	 */
	private List<EXDevice> mDeviceList = new ArrayList<EXDevice>();
	/**
	 * A fixed pool of 32 EXDevice objects reused by updateDeviceList, and the id buffer that
	 * native code fills for it.
	 */
	private EXDevice[] mDevices = new EXDevice[MAX_DEVICE_COUNT];
	private int[] mDevicesID = new int[MAX_DEVICE_COUNT];
	/**
	 * Scratch list of key codes currently down; the DKEY branch scans codes 0 to 253 and packs the
	 * pressed ones at the front.
	 */
	private int[] mDownKeys = new int[254];

	/**
	 * One reusable instance per event kind: every callback gets the same object, overwritten by
	 * the next message. This works because all of them are filled and sent on the handler thread.
	 */
	private CombKeyEvent mCombKeyEvent = new CombKeyEvent();
	private DKeyEvent mDKeyEvent = new DKeyEvent();
	private AMouseEvent mAMouseEvent = new AMouseEvent();
    private EXDeviceEvent mEXDeviceEvent = new EXDeviceEvent();
    private JMotionEvent mJMotionEvent = new JMotionEvent();
    private MSensorEvent mMSensorEvent = new MSensorEvent();
    /**
     * Shared device whose id is reset from msg.arg1 for every handled message, so its getters read
     * native data for that device.
     */
    private EXDevice mEXDeviceCommon = new EXDevice(-1);

	private OnMSensorListener mOnMSensorListener;
	private OnEXDeviceListener mOnEXDeviceListener;
	private OnJMotionListener mOnJMotionListener;
	private OnDKeyListener mOnDKeyListener;
	private OnAMouseListener mOnAMouseListener;

	/**
	 * eventType values that native code passes to onEvent; they become msg.what unchanged.
	 */
	private static final int EVENT_UP_JMOTION = 0;
	private static final int EVENT_UP_MSENSOR = 1;
	private static final int EVENT_UP_DKEY = 2;
	private static final int EVENT_UP_AMOUSE = 3;
	private static final int EVENT_UP_EXDEVICE = 4;
	private static final int EVENT_UP_KEEPALIVE = 5;
	private static final int EVENT_UP_MSENSOR_MOUSE = 6;

	static {
		// Runs once when the class loads; if the library is absent the class fails to load with
		// UnsatisfiedLinkError.
		System.loadLibrary("exdeviceservicesdk");
	}

	/**
	 * The handler is built with the plain Handler constructor, so it binds to the Looper of the
	 * thread that first calls getInstance. That thread must have a Looper, and every listener runs
	 * on it.
	 */
	private EXDeviceManager() {
		mCombKeyList = new ArrayList<CombKey>();
		mEventHandler = new EventHandler(this);
		for (int i = 0; i < mDevices.length; i++) {
			mDevices[i] = new EXDevice(-1);
		}
	}

	public static EXDeviceManager getInstance() {
		if (null == mInstance) {
			mInstance = new EXDeviceManager();
		}
		return mInstance;
	}

    /**
     * Initialize the EXDeviceManager object.
     * 
     * @param appContext
     *            The application context in which the EXDeviceManager will work
     * @param listener
     *            The listener that react to the callback if initializing
     *            successfully or failed
     */
	public void init(Context appContext, InitListener listener) {
		// A repeat call only swaps in a non-null listener. While initing, the new listener still
		// gets the result, because the handler reads mInitListener when it handles the message.
		// When already inited, success is posted again.
		if (mInitState != STATE_NOT_INIT) {
			if (Global.ENABLE_LOGW) {
				Global.logW("EXDeviceManager-init, inited or initing, init state is " + mInitState);
			}
			if (null != listener) {
				mInitListener = listener;
			}
			if (mInitState == STATE_INITED) {
				notifyInitResult(true);
			}
			return;
		}

		// The null checks run only on the first call; on a repeat call a null listener is simply
		// ignored.
		if (null == appContext || null == listener) {
			if (Global.ENABLE_LOGE) {
				Global.logE("EXDeviceManager-init, params invalid, appContext and listener must not be null");
			}
			throw new IllegalArgumentException("context and listener must not be null");
		}

		if (Global.ENABLE_LOGD) {
			Global.logD("EXDeviceManager-init, context=" + appContext + ", listener=" + listener);
		}

		mAppContext = appContext;
		mInitListener = listener;
		// Resetting the retry budget and the deinit flag lets a fresh init after deinit reconnect
		// normally.
		mReconnectCount = 0;
		mDeinitCalled = false;

		connectServer();
	}

	public void deinit() {
		// The flag is set before disconnecting so the no-connect state that follows posts onFailed
		// instead of scheduling a reconnect; mInitState changes only when that failure is handled.
		mDeinitCalled = true;
		disconnectServer();
	}

    /**
     * Register a CombKey that should be notified when it is triggered.
     * 
     * @param ck is the CombKey object which wants to be notified.
     * @return true if add the CombKey to the observation list successfully,
     *         otherwise false.
     */
	public boolean registerCombKey(CombKey ck) {
		boolean ret = false;
		// Duplicates are judged by CombKey.equals(Object); a duplicate is not added and false is
		// returned.
		if (!mCombKeyList.contains(ck)) {
			ret = mCombKeyList.add(ck);
		} else {
			ret = false;
			if (Global.ENABLE_LOGE) {
				Global.logE("EXDeviceManager-registerCombKey, already register the equal CombKey");
			}
		}
		return ret;
	}

    /**
     * Remove the registered CombKey object from the observation list.
     * 
     * @param combKeyId is the unique ID of CombKey that returned by
     *            calling getId().
     */
	public void unregisterCombKey(String combKeyId) {
		// A null or empty id is ignored; otherwise at most one entry, the first with an equal
		// getId(), is removed.
		if (null == combKeyId || combKeyId.length() <= 0) {
			return;
		}
		int i = 0;
		int s = mCombKeyList.size();
		if (Global.ENABLE_LOGD) {
			Global.logD("EXDeviceManager-unregisterCombKey, size=" + s);
		}
		for (; i < s; i++) {
			CombKey ck = mCombKeyList.get(i);
			if (null != ck && ck.getId().equals(combKeyId)) {
				break;
			}
		}
		if (Global.ENABLE_LOGD) {
			Global.logD("EXDeviceManager-unregisterCombKey, i=" + i);
		}
		// The search leaves i equal to s when nothing matched, so nothing is removed.
		if (i < s) {
			mCombKeyList.remove(i);
		}
	}

// whether connected to the service process and could communicate with
// external devices
	public int getInitState() {
		return mInitState;
	}

	public int getVersionCode() {
		return getVersionCodeNative();
	}

	public String getVersionName() {
		return getVersionNameNative();
	}

// enable host device
	public boolean setEnableHostDeviceMode(boolean enable) {
		return setEnableHostDeviceModeNative(enable);
	}

	public boolean isHostDeviceModeEnabled() {
		return isHostDeviceModeEnabledNative();
	}

	public boolean setEnableSysEventMode(boolean enable) {
		return setEnableSysEventModeNative(enable);
	}

	/**
	 * Looks the native host id up in the cached list, so this returns null if the id is negative
	 * or not yet in the last updated list.
	 */
	public EXDevice getHostDevice() {
		return getDevice(getHostDeviceIdNative());
	}

	public boolean setHostDeviceId(int deviceId) {
		return setHostDeviceIdNative(deviceId);
	}

	public int getHostDevieId() {
		return getHostDeviceIdNative();
	}

// get the number of devices known to native code
	public int getDeviceCount() {
		return getDeviceCountNative();
	}	

// get all device info list
	public List<EXDevice> getDeviceList() {
		Log.d("EXDeviceManager_xk", "getDeviceList " + mDeviceList.size());
		 return (mDeviceList.size() > 0) ? mDeviceList : null;
	}

// get certain device by id
	public EXDevice getDevice(int deviceId) {
		EXDevice d = null;
		if (deviceId < 0) {
			return d;
		}
		List<EXDevice> ld = mDeviceList;
		if (ld == null || ld.size() <= 0) {
			return d;
		}
		for (EXDevice e : ld) {
			if (e.getDeviceId() == deviceId) {
				d = e;
				break;
			}
		}
		return d;
	}

	public void setOnMSensorListener(OnMSensorListener listener) {
		mOnMSensorListener = listener;
	}

	public void setOnEXDeviceListener(OnEXDeviceListener listener) {
		mOnEXDeviceListener = listener;
	}

	public void setOnJMotionListener(OnJMotionListener listener) {
		mOnJMotionListener = listener;
	}

	public void setOnDKeyListener(OnDKeyListener listener) {
		mOnDKeyListener = listener;
	}

	public void setOnAMouseListener(OnAMouseListener listener) {
		mOnAMouseListener = listener;
	}

	// set device expected screen orientation and key event support
	public void setExpectedDeviceProperty(boolean isHorizontal, long features, boolean enableSysMouse) {
		setExpectedDevicePropertyNative(isHorizontal, features, enableSysMouse);
	}

	/**
	 * Depends on getScreenSize, which reads mAppContext, so init must have run first.
	 */
	int getScreenWidthPixel() {
		return getScreenSize().x;
	}

	int getScreenHeightPixel() {
		return getScreenSize().y;
	}

	/**
	 * Package entry point for key events coming from elsewhere; it runs on the caller's thread,
	 * not the handler's, and does no combo-key matching.
	 */
	void onSysDKeyEvent(DKeyEvent ke) {
		if (Global.ENABLE_LOGD) {
			Global.logD("EXDeviceManager-onSysDKeyEvent: " + ke + ", mOnDKeyListener=" + mOnDKeyListener);
		}
		if (mOnDKeyListener != null) {
			mOnDKeyListener.onDKey(ke);
		}
	}

	/**
	 * Native code writes ids into mDevicesID and returns the count l, and the first l pooled
	 * objects take those ids. Example: l=2 with ids 5 and 9 gives mDevices[0] id 5 and mDevices[1]
	 * id 9, and the list holds both. l must stay within the pool of 32.
	 */
	private void updateDeviceList() {
		int l = getDeviceIdListNative(mDevicesID);
		if (Global.ENABLE_LOGD) {
			Global.logD("EXDeviceManager-updateDeviceList, l=" + l);
		}
		Log.d("EXDeviceManager_xk", "updateDeviceList mDeviceList size " + mDeviceList.size());
		mDeviceList.clear();
		for (int i = 0; i < l; i++) {
			if (Global.ENABLE_LOGD) {
				Global.logD("EXDeviceManager-device id:" + mDevicesID[i]);
			}
			mDevices[i].setDeviceId(mDevicesID[i]);
			mDeviceList.add(mDevices[i]);
			Log.d("EXDeviceManager_xk", "updateDeviceList mDeviceList add device " + mDeviceList.size());
		}
	}

	private native int getVersionCodeNative();

	private native String getVersionNameNative();

	private native boolean setEnableHostDeviceModeNative(boolean enable);

	private native boolean isHostDeviceModeEnabledNative();

	private native boolean setEnableSysEventModeNative(boolean enable);

	private native boolean setHostDeviceIdNative(int deviceId);

	private native int getHostDeviceIdNative();

	private native int getDeviceCountNative();

	private native int getDeviceIdListNative(int[] deviceIds);

	private native boolean checkDeviceIdValidNative(int deviceId);

	private native boolean setExpectedDevicePropertyNative(boolean isHorizontal, long features,
			boolean enableSysMouse);

	/**
	 * Native code receives the class path and the method names so it can call onEvent and onState
	 * back.
	 */
	private native boolean connectServerNative(Context context, String ownerName, String onEventName, String onStateName);

	private native boolean reconnectServerNative();

	private native boolean disconnectServerNative();

	private void disconnectServer() {
		disconnectServerNative();
	}

	/**
	 * The first call creates and starts the worker thread. mWorkThread is never cleared, so every
	 * later call, such as a retry or a re-init, uses reconnectServerNative instead.
	 */
	private void connectServer() {
		if (Global.ENABLE_LOGI) {
			Global.logI("EXDeviceManager-connectServer, mWorkThread: " + mWorkThread);
		}
		if (null == mWorkThread) {
			mInitState = STATE_INITING;
			mWorkThread = new Thread(new Runnable() {
				@Override
				public void run() {
                    if (!connectServerNative(
                            mAppContext, "com/yunos/tv/exdeviceservice/client/EXDeviceManager", "onEvent", "onState")) {
						// A failed native connect only resets the state here, so a later init can
						// start over.
						mInitState = STATE_NOT_INIT;
					}
				}
			});
			mWorkThread.start();
		} else {
			// INITING is set only when native code accepts the reconnect request.
			if (reconnectServerNative()) {
				mInitState = STATE_INITING;
			}
		}
	}

	// callback from native code
	private void onEvent(int eventType, int deviceId) {
		if (Global.ENABLE_LOGD) {
			Global.logD("EXDeviceManager-onEvent, eventType=" + eventType + ", deviceId=" + deviceId);
		}
		if (deviceId >= 0 || eventType == EVENT_UP_KEEPALIVE) {
			Message msg = mEventHandler.obtainMessage();
			msg.what = eventType;
			msg.arg1 = deviceId;
			mEventHandler.sendMessage(msg);
		}
	}

	// callback from native code
	private void onState(int state) {
		if (Global.ENABLE_LOGD) {
			Global.logD("EXDeviceManager-onState: " + state);
		}
		if (state == MH_CONNECTED) {
			mReconnectCount = 0;
			notifyInitResult(true);
		} else if (state == MH_CONNERROR) {
			if (Global.ENABLE_LOGD) {
				Global.logD("EXDeviceManager-connect error");
			}
			mInitState = STATE_NOT_INIT;
		} else if (state == MH_NOCONNECT) {
			if (Global.ENABLE_LOGD) {
				Global.logD("EXDeviceManager-no connect, mDeinitCalled=" + mDeinitCalled + ", mReconnectCount="
						+ mReconnectCount);
			}
			if (!mDeinitCalled) {
				if (mReconnectCount < MAX_RECONNECT_COUNT) {
					mReconnectCount++;
					Message msg = mEventHandler.obtainMessage();
					msg.what = MSG_ID_RECONNECT_SERVER;
					mEventHandler.sendMessageDelayed(msg, MAX_RECONNECT_DELAY_DURATION);
				} else {
					notifyInitResult(false);
				}
			} else {
				notifyInitResult(false);
			}
		} else if (state == MH_APP_INVISIBLE) {
			mDeinitCalled = true;
		}
	}

	/**
	 * Only posts a message; mInitState changes when the handler processes it, so getInitState
	 * reports the old value until then. Nothing is posted while no listener is set.
	 */
	private void notifyInitResult(boolean b) {
		if (mInitListener != null) {
			Message msg = mEventHandler.obtainMessage();
			msg.what = MSG_ID_NOTIFY_INIT_RESULT;
			msg.arg1 = b ? 1 : 0;
			mEventHandler.sendMessage(msg);
		}
	}

	/**
	 * Calls the hidden SystemProperties.get through reflection. The sentinel default marks an
	 * unset property and maps it to null, and any reflection failure also yields null.
	 */
	String getDeviceName() {
		String ret = null;
		try {
			Class<?> cs = Class.forName("android.os.SystemProperties");
			Method m = cs.getMethod("get", new Class[] { String.class, String.class });
			ret = (String) m.invoke(null, "ro.yunos.product.board", "false" + "null");
			if (("false" + "null").equals(ret)) {
				ret = null;
			}
		} catch (Exception e) {
			if (Global.ENABLE_LOGE) {
				Global.logE("EXDeviceManager-getDeviceName", e);
			}
		}
		return ret;
	}

	String getSystemVersion() {
		// Keeps the release text before the first '-'; for example "4.4.2-abc" becomes "4.4.2".
		return Build.VERSION.RELEASE.split("-")[0];
	}

	/**
	 * An unset property gives the fixed "unknow_tv_imei" text, while a reflection failure gives
	 * null.
	 */
	String getUUID() {
		String ret = null;
		try {
			Class<?> cs = Class.forName("android.os.SystemProperties");
			Method m = cs.getMethod("get", new Class[] { String.class, String.class });
			ret = (String) m.invoke(null, "ro.aliyun.clouduuid", "false" + "null");
			if (("false" + "null").equals(ret)) {
				ret = "unknow_tv_imei";
			}
		} catch (Exception e) {
			if (Global.ENABLE_LOGE) {
				Global.logE("EXDeviceManager-getUUID", e);
			}
		}
		return ret;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	Point getScreenSize() {
		if (mScreenSize == null) {
			mScreenSize = new Point(0, 0);
			WindowManager wm = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = mScreenSize;

			if (size.x == 0 || size.y == 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					display.getRealSize(size);
				} else {
					try {
						Method method = display.getClass().getMethod("getRealSize", Point.class);
						method.invoke(display, size);
					} catch (Exception ex) {
						size.x = display.getWidth();
						size.y = display.getHeight();
					}
				}
			}
			if (Global.ENABLE_LOGI) {
				Global.logI("The screen size is: " + mScreenSize.x + " " + mScreenSize.y);
			}
		}

		return mScreenSize;
	}

	/**
	 * return 0 if not visible, the application process id if visible
	 */
	int isAppVisible() {
		int processId = 0;
		if (mAppContext == null) {
			return processId;
		}
		ActivityManager acm = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
		processId = android.os.Process.myPid();
		List<ActivityManager.RunningAppProcessInfo> ap = acm.getRunningAppProcesses();
		if (ap != null) {
			for (ActivityManager.RunningAppProcessInfo ai : ap) {
				if (ai.pid == processId) {
                    if ((ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) ||
                            (ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
						ap.clear();
						return processId;
					}
				}
			}
			ap.clear();
		}
		return 0;
	}

	/**
	 * Holds the manager only weakly, so pending messages do not keep it reachable; a message that
	 * arrives after collection is logged and dropped.
	 */
	private static class EventHandler extends Handler {
		WeakReference<EXDeviceManager> mEXDeviceManagerWRef;

		public EventHandler(EXDeviceManager dm) {
			mEXDeviceManagerWRef = new WeakReference<EXDeviceManager>(dm);
		}

		@Override
		public void handleMessage(Message msg) {
	        if (msg != null) {
	            EXDeviceManager dm = mEXDeviceManagerWRef.get();
	            if (null == dm) {
	                if (Global.ENABLE_LOGE) {
	                    Global.logE("EXDeviceManager-handleMessage, EXDeviceManager refrence is null");
	                }
	                return;
	            }
	            // The shared device takes msg.arg1 as its id for every message, including
	            // init-result and reconnect messages, where arg1 is not a device id.
	            EXDevice d = dm.mEXDeviceCommon;
	            int what = msg.what;
	            int did = msg.arg1;
	            d.setDeviceId(did);
	            if (Global.ENABLE_LOGD) {
	                Global.logD("EXDeviceManager-handleMessage, what=" + what);
	            }
	            switch (what) {
            	case EVENT_UP_MSENSOR:
                    handleMSensorEvent(dm, d);
                    break;
                case EVENT_UP_MSENSOR_MOUSE:
                    handleMSensorEvent(dm, d);
                    handleAMouseEvent(dm, d);
                    break;
	            case EVENT_UP_AMOUSE:
	                handleAMouseEvent(dm, d);
	                break;
	            case EVENT_UP_DKEY:
	                if (dm.mOnDKeyListener == null) {
	                    break;
	                }
	                // Raw bytes and the parsed key codes and actions are filled and onDKey is
	                // called. The key table is then scanned for ACTION_DOWN: with keys 19 and 23
	                // down, mDownKeys starts 19, 23 and j is 2. The first registered CombKey
	                // matching those j codes gets onCombKey, and no other is checked.
	                DKeyEvent ke = dm.mDKeyEvent;
	                ke.setDeviecId(did);
	                RawData rd = ke.getRawData();
	                rd.mDeviceId = did;
	                d.getDKeyRawData(rd.mData);
	                rd.mType = what;
	                DKeyEvent.DKeyData ed = ke.getEventData();
	                ed.mSize = d.getDKeyEvtData(ed.mKeyCodes, ed.mActions);
	                dm.mOnDKeyListener.onDKey(ke);
	                int l = dm.mDownKeys.length;
	                int j = 0;
	                for (int k = 0; k < l; k++) {
	                    if (d.getKeyAction(k) == KeyEvent.ACTION_DOWN) {
	                        dm.mDownKeys[j] = k;
	                        j++;
	                    }
	                }
	                int cs = dm.mCombKeyList.size();
	                for (int k = 0; k < cs; k++) {
	                    CombKey ck = dm.mCombKeyList.get(k);
	                    if (ck.equals(dm.mDownKeys, j)) {
	                        CombKeyEvent ce = dm.mCombKeyEvent;
	                        ce.setDeviecId(did);
	                        ce.setRawData(null);
	                        ce.setCombKey(ck);
	                        dm.mOnDKeyListener.onCombKey(ce);
	                        break;
	                    }
	                }
	                break;
	            case EVENT_UP_JMOTION:
	                if (dm.mOnJMotionListener == null) {
	                    break;
	                }
	                JMotionEvent me = dm.mJMotionEvent;
	                me.setDeviecId(did);
	                rd = me.getRawData();
	                rd.mDeviceId = did;
	                d.getJMotionRawData(rd.mData);
	                rd.mType = what;
	                JMotionEvent.JMotionData med = me.getEventData();
	                d.getJMotionValues(med.mAxisValues);
	                dm.mOnJMotionListener.onJMotion(me);
	                break;
	            case EVENT_UP_EXDEVICE:
	                // The device list is refreshed even when no listener is set, so getDeviceList
	                // stays current.
	                dm.updateDeviceList();
	                if (dm.mOnEXDeviceListener == null) {
	                    break;
	                }
	                EXDeviceEvent ee = dm.mEXDeviceEvent;
	                ee.setDeviecId(did);
	                rd = ee.getRawData();
	                rd.mDeviceId = did;
	                d.getEXDeviceRawData(rd.mData);
	                rd.mType = what;
	                EXDeviceEvent.EXDeviceData eed = ee.getEventData();
	                // Native code no longer recognises the id, so the event reports connection
	                // state 0 and power -1 instead of reading the device.
	                if (!dm.checkDeviceIdValidNative(did)) {
	                    if (Global.ENABLE_LOGD) {
	                        Global.logD("EXDeviceManager-handleMessage, device disconnected: " + did);
	                    }
	                    eed.mConnectionState = 0;
	                    eed.mPowerPercent = -1;
	                } else {
	                    eed.mConnectionState = d.getConnState();
	                    eed.mPowerPercent = d.getPowerPercent();
	                }
	                dm.mOnEXDeviceListener.onEXDevice(ee);
	                break;
	            // Keepalive passes onEvent's id filter whatever its id, and is then ignored.
	            case EVENT_UP_KEEPALIVE:
	                break;
	            case MSG_ID_RECONNECT_SERVER:
	                dm.connectServer();
	                break;
	            case MSG_ID_NOTIFY_INIT_RESULT:
	                // The state is set before the listener runs, so the listener sees INITED or
	                // NOT_INIT from getInitState.
	                if (msg.arg1 == 0) {
	                    dm.mInitState = STATE_NOT_INIT;
	                    dm.mInitListener.onFailed();
	                } else {
	                    dm.mInitState = STATE_INITED;
	                    dm.mInitListener.onSuccess();
	                }
	                break;
	            default:
	                if (Global.ENABLE_LOGE) {
	                    Global.logE("EXDeviceManager-handleMessage, is an unsupported event type: " + what);
	                }
	            }
	        }
		}

	    /**
	     * Used for both the plain and the combined sensor-and-mouse events; the raw type is always
	     * recorded as EVENT_UP_MSENSOR.
	     */
	    private void handleMSensorEvent(EXDeviceManager dm, EXDevice d) {
	        if (dm.mOnMSensorListener == null) {
	            return;
	        }
	
	        int did = d.getDeviceId();
	        MSensorEvent me = dm.mMSensorEvent;
	        me.setDeviecId(did);
	        RawData rd = me.getRawData();
	        rd.mDeviceId = did;
	        d.getMSensorRawData(rd.mData);
	        rd.mType = EVENT_UP_MSENSOR;
	        MSensorEvent.MSensorData med = me.getEventData();
	        d.getMSensorValues(med.mAxisValues);
	        dm.mOnMSensorListener.onMSensor(me);
	    }

	    /**
	     * Fills position, middle value and the left, right and middle key states; the raw type is
	     * always EVENT_UP_AMOUSE, even when called for a combined event.
	     */
	    private void handleAMouseEvent(EXDeviceManager dm, EXDevice d) {
	        if (dm.mOnAMouseListener == null) {
	            return;
	        }
	
	        int did = d.getDeviceId();
	        AMouseEvent me = dm.mAMouseEvent;
	        me.setDeviecId(did);
	        RawData rd = me.getRawData();
	        rd.mDeviceId = did;
	        d.getAMouseRawData(rd.mData);
	        rd.mType = EVENT_UP_AMOUSE;
	        AMouseEvent.AMouseData med = me.getEventData();
	        med.mPosX = d.getAMousePosX();
	        med.mPosY = d.getAMousePosY();
            med.mMidValue = d.getAMouseMidValue();
	        med.mKeyStates[AMouseEvent.MOUSE_LEFT_KEY] = d.getAMouseState(AMouseEvent.MOUSE_LEFT_KEY);
	        med.mKeyStates[AMouseEvent.MOUSE_RIGHT_KEY] = d.getAMouseState(AMouseEvent.MOUSE_RIGHT_KEY);
	        med.mKeyStates[AMouseEvent.MOUSE_MID_KEY] = d.getAMouseState(AMouseEvent.MOUSE_MID_KEY);
	        dm.mOnAMouseListener.onAMouse(me);
	    }
	}
}
