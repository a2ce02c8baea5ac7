/*
 * Activity base that attaches to the EXDeviceManager singleton while in the foreground. onResume
 * initializes the manager and registers this activity for each listener type it implements, and
 * onPause deinitializes it. The callbacks only log, and subclasses can override them. When
 * ENABLE_CPTD is on, dispatchKeyEvent also matches key events from a fixed list of input devices
 * to a manager-listed EXDevice and forwards them as a DKeyEvent before normal dispatch.
 */
package com.yunos.tv.exdeviceservice.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity implements OnAMouseListener,
		OnDKeyListener, OnJMotionListener, OnMSensorListener,
		OnEXDeviceListener, EXDeviceManager.InitListener {

	private EXDeviceManager mDMgr;
	/**
	 * One instance is overwritten for each forwarded key, so its contents only describe the latest
	 * one.
	 */
	private DKeyEvent mSysDKeyEvent = new DKeyEvent();

	// compatible hack for other joys
	private List<CompatibleDevice> mCPTDs;
	/**
	 * Gates the compatibility mapping: mCPTDs is built only when this is true, and every read of
	 * mCPTDs sits behind the same check.
	 */
	private static boolean ENABLE_CPTD = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ENABLE_CPTD) {
			mCPTDs = new ArrayList<CompatibleDevice>();
			// Each entry pairs an exact input device name with the vendor and product ids that
			// checkCPTD compares.
			mCPTDs.add(new CompatibleDevice("MELE MELE R5", 6421, 355));
			mCPTDs.add(new CompatibleDevice(
					"AliTV Remote V1: Motionelf M3", 1204, 4608));
			mCPTDs.add(new CompatibleDevice(
					"AliTV Remote V1: 3DiJoy Wireless Device", 9639, 13961));
		}
		mDMgr = EXDeviceManager.getInstance();
	}

	@Override
	protected void onPause() {
		if (Global.ENABLE_LOGI) {
			Global.logI("BaseActivity-onPause");
		}
		mDMgr.deinit();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Global.ENABLE_LOGI) {
			Global.logI("BaseActivity-onResume");
		}

		// Passes this as the InitListener, which receives onSuccess or onFailed. The listeners are
		// set again on each resume, right after init, to match the deinit in onPause.
		mDMgr.init(getApplicationContext(), this);
		mDMgr.setOnAMouseListener(this);
		mDMgr.setOnDKeyListener(this);
		mDMgr.setOnEXDeviceListener(this);
		mDMgr.setOnJMotionListener(this);
		mDMgr.setOnMSensorListener(this);
	}

	@Override
	public void onSuccess() {
		if (Global.ENABLE_LOGD) {
			Global.logD("BaseActivity-onSuccess");
		}
	}

	@Override
	public void onFailed() {
		if (Global.ENABLE_LOGD) {
			Global.logD("BaseActivity-onFailed");
		}
	}

	@Override
	public void onEXDevice(EXDeviceEvent event) {
		if (Global.ENABLE_LOGD) {
			Global.logD("BaseActivity-onEXDevice");
		}
	}

	@Override
	public void onMSensor(MSensorEvent event) {
		if (Global.ENABLE_LOGD) {
			Global.logD("BaseActivity-onMSensor");
		}
	}

	@Override
	public void onJMotion(JMotionEvent event) {
		if (Global.ENABLE_LOGD) {
			Global.logD("BaseActivity-onJMotion");
		}
	}

	@Override
	public void onDKey(DKeyEvent event) {
		if (Global.ENABLE_LOGD) {
			Global.logD("BaseActivity-onDKey");
		}
	}

	@Override
	public void onCombKey(CombKeyEvent event) {
		if (Global.ENABLE_LOGD) {
			Global.logD("BaseActivity-onCombKey");
		}
	}

	@Override
	public void onAMouse(AMouseEvent event) {
		if (Global.ENABLE_LOGD) {
			Global.logD("BaseActivity-onAMouse");
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (ENABLE_CPTD && (event != null) ) {
			if (Global.ENABLE_LOGD) {
				Global.logD("BaseActivity-dispatchKeyEvent, event=" + event);
			}
			int did = getEXDeviceId(event.getDeviceId());
			if (Global.ENABLE_LOGD) {
				Global.logD("BaseActivity-dispatchKeyEvent-did=" + did);
			}
			// Only a matched device is forwarded, as one key: size 1, with code and action in slot
			// 0, tagged with the EXDevice id rather than the Android input device id.
			if (did >= 0) {
				DKeyEvent ke = mSysDKeyEvent;
				DKeyEvent.DKeyData ed = ke.getEventData();
				ed.mSize = 1;
				ed.mKeyCodes[0] = event.getKeyCode();
				ed.mActions[0] = event.getAction();
				ke.setDeviecId(did);
				mDMgr.onSysDKeyEvent(ke);
			}
		}
		// Forwarding never consumes the key, and normal dispatch always follows.
		return super.dispatchKeyEvent(event);
	}

	// compatible hack for other joys
	class CompatibleDevice {

		CompatibleDevice(String name, int vid, int pid) {
			mName = name;
			mVId = vid;
			mPId = pid;
		}

		String mName;
		int mVId;
		int mPId;
	}

	/**
	 * Looks up the Android input device, then returns the id of the first manager-listed EXDevice
	 * that checkCPTD accepts. An unknown device, a null list or no match gives -1.
	 */
	private int getEXDeviceId(int aid) {
		InputDevice d = InputDevice.getDevice(aid);
		if (d != null) {
			String dname = d.getName();
			List<EXDevice> ld = mDMgr.getDeviceList();
			if (Global.ENABLE_LOGD) {
				Global.logD("BaseActivity-getEXDeviceId-dname:" + dname);
			}
			if (ld != null) {
				int s = ld.size();
				for (int i = 0; i < s; i++) {
					EXDevice ed = ld.get(i);
					if (checkCPTD(dname, ed)) {
						return ed.getDeviceId();
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Needs a non-empty name that contains both the EXDevice's vendor and product names. It also
	 * needs a list entry whose name equals that name, ignoring case, and whose ids equal the
	 * EXDevice's. For example, MELE MELE R5 passes only if the device reports vendor id 6421 and
	 * product id 355.
	 */
	private boolean checkCPTD(String n, EXDevice ed) {
		if (ENABLE_CPTD && (n != null) && (n.length() > 0)) {
			String vn = ed.getVendorName();
			String pn = ed.getProductName();
			int vid = ed.getVendorId();
			int pid = ed.getProductId();
			if (vn!=null && n.contains(vn) && pn!=null && n.contains(pn)){
				int l = mCPTDs.size();
				for (int i=0; i<l; i++) {
					CompatibleDevice cd = mCPTDs.get(i);
					if (cd.mName.equalsIgnoreCase(n) && vid == cd.mVId && pid == cd.mPId) {
						return true;
					}
				}
			} 
		}
		return false;
	}

}
