package com.yunos.tv.exdeviceservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;
import com.yunos.tv.exdeviceservice.example.GamepadExampleActivity;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;
import com.yunos.tv.exdeviceservice.touch.MTouchEvent;
import com.yunos.tv.exdeviceservice.touch.STouchEvent;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Gamepads;

/*
 * Every test that touches the native library stays in this class, on robolectric.properties' sdk: a native
 * library binds to one class loader per JVM, so a second Robolectric sandbox could not load it again.
 * The singleton EXDeviceManager and the stand-in's pads outlive a test; each test leaves them disconnected.
 */
@RunWith(RobolectricTestRunner.class)
public class EXDeviceServiceTest {
	private static final int PAD = 3;
	private static final String CONNECTED = "connected to the device service";

	private ActivityController<GamepadExampleActivity> controller;

	private static EXDeviceManager manager() {
		return EXDeviceManager.getInstance();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the first connect runs on the manager's worker thread, which posts its result to the main looper
	private static void awaitInitResult() throws InterruptedException {
		idle();
		for (int i = 0; i < 500 && manager().getInitState() != EXDeviceManager.STATE_INITED; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	private List<String> resumeExample() throws InterruptedException {
		controller = Robolectric.buildActivity(GamepadExampleActivity.class).create().start().resume();
		awaitInitResult();
		return controller.get().received;
	}

	private static String last(List<String> received) {
		return received.get(received.size() - 1);
	}

	private static void press(int keyCode, int action) {
		Gamepads.key(PAD, keyCode, action);
		idle();
	}

	@After
	public void pauseExample() {
		if (controller != null) {
			controller.pause();
			idle();
		}
	}

	@Test
	public void initReportsSuccessOnResumeAndFailedOnPause() throws Exception {
		List<String> received = resumeExample();
		assertEquals(EXDeviceManager.STATE_INITED, manager().getInitState());
		assertEquals(CONNECTED, last(received));

		controller.pause();
		idle();
		assertEquals(EXDeviceManager.STATE_NOT_INIT, manager().getInitState());
		assertEquals("not connected to the device service", last(received));
		try {
			manager().init(null, controller.get());
			fail("init without a context");
		} catch (IllegalArgumentException expected) {
		}

		controller.resume();
		awaitInitResult();
		assertEquals(EXDeviceManager.STATE_INITED, manager().getInitState());
		assertEquals(CONNECTED, last(received));
	}

	@Test
	public void initWhileConnectedAnswersTheNewListener() throws Exception {
		List<String> first = resumeExample();
		int seen = first.size();
		ActivityController<GamepadExampleActivity> second = Robolectric.buildActivity(GamepadExampleActivity.class).create().start().resume();
		idle();
		assertEquals(CONNECTED, last(second.get().received));
		assertEquals(seen, first.size());
		second.pause();
		idle();
	}

	@Test
	public void nativeEventsReachTheirListenersWithRawData() throws Exception {
		List<String> received = resumeExample();
		Gamepads.connect(PAD);
		idle();
		assertEquals("device 3 connected, power -1", last(received));
		assertEquals(PAD, manager().getDeviceList().get(0).getDeviceId());

		press(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.ACTION_DOWN);
		assertEquals("device 3 key 96 down, raw data 2 [96, 0]", last(received));

		// events the stand-in's pads don't make, handed in as the native side does
		Method onEvent = EXDeviceManager.class.getDeclaredMethod("onEvent", int.class, int.class);
		onEvent.setAccessible(true);
		onEvent.invoke(manager(), 0, PAD);
		onEvent.invoke(manager(), 6, PAD);
		idle();
		assertEquals("device 3 joystick [0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", received.get(received.size() - 3));
		assertTrue(received.get(received.size() - 2).startsWith("device 3 motion sensor"));
		assertEquals("device 3 air mouse at 0,0", last(received));

		Gamepads.disconnect(PAD);
		idle();
		assertEquals("device 3 gone", last(received));
		assertNull(manager().getDeviceList());
	}

	@Test
	public void registeredCombKeyFiresOnceItsKeysAreDown() throws Exception {
		List<String> received = resumeExample();
		Gamepads.connect(PAD);
		idle();
		CombKey shoulders = new CombKey(KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_L1);
		assertTrue(manager().registerCombKey(shoulders));
		assertFalse(manager().registerCombKey(new CombKey(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1)));

		press(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.ACTION_DOWN);
		assertEquals("device 3 key 102 down, raw data 2 [102, 0]", last(received));
		press(KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.ACTION_DOWN);
		assertEquals("device 3 combination [102, 103]", last(received));
		press(KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.ACTION_UP);
		assertEquals("device 3 key 103 up, raw data 2 [103, 1]", last(received));

		manager().unregisterCombKey(shoulders.getId());
		press(KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.ACTION_DOWN);
		assertEquals("device 3 key 103 down, raw data 2 [103, 0]", last(received));
		Gamepads.disconnect(PAD);
		idle();
	}

	@Test
	public void eventsSurviveParcelRoundTrip() {
		AMouseEvent mouse = new AMouseEvent();
		mouse.setDeviecId(PAD);
		mouse.getRawData().mData[1] = 7;
		mouse.getEventData().mPosY = 20;
		mouse.getEventData().mKeyStates[AMouseEvent.MOUSE_LEFT_KEY] = AMouseEvent.MOUSE_PRESSED;
		mouse = roundTrip(mouse);
		assertEquals(PAD, mouse.getDeviceId());
		assertEquals(7, mouse.getRawData().mData[1]);
		assertEquals(20, mouse.getEventData().mPosY);
		assertEquals(AMouseEvent.MOUSE_PRESSED, mouse.getKeyState(AMouseEvent.MOUSE_LEFT_KEY));

		DKeyEvent key = new DKeyEvent();
		key.getEventData().mSize = 1;
		key.getEventData().mKeyCodes[0] = KeyEvent.KEYCODE_BUTTON_B;
		key.getEventData().mActions[0] = KeyEvent.ACTION_UP;
		key = roundTrip(key);
		assertEquals(1, key.getEventData().mSize);
		assertEquals(KeyEvent.KEYCODE_BUTTON_B, key.getEventData().mKeyCodes[0]);
		assertEquals(KeyEvent.ACTION_UP, key.getEventData().mActions[0]);

		CombKeyEvent comb = new CombKeyEvent();
		comb.setRawData(null);
		comb.setCombKey(new CombKey(KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1));
		comb = roundTrip(comb);
		assertNull(comb.getRawData());
		assertEquals("[102, 103]", comb.getCombKey().getId());

		EXDeviceEvent device = new EXDeviceEvent();
		device.getEventData().mConnectionState = 1;
		device.getEventData().mPowerPercent = 80;
		device = roundTrip(device);
		assertEquals(1, device.getEventData().mConnectionState);
		assertEquals(80, device.getEventData().mPowerPercent);

		JMotionEvent motion = new JMotionEvent();
		motion.getEventData().mAxisValues[1] = -0.5f;
		assertEquals(-0.5f, roundTrip(motion).getEventData().mAxisValues[1], 0f);
		MSensorEvent sensor = new MSensorEvent();
		sensor.getEventData().mAxisValues[2] = 9.8f;
		assertEquals(9.8f, roundTrip(sensor).getEventData().mAxisValues[2], 0f);

		STouchEvent touch = new STouchEvent();
		touch.getEventData().mtype = 1;
		touch.getEventData().mPosX = 640;
		touch = roundTrip(touch);
		assertEquals(1, touch.getEventData().mtype);
		assertEquals(640, touch.getEventData().mPosX);
		MTouchEvent multi = new MTouchEvent();
		multi.getEventData().mPointCount = 2;
		multi.getEventData().mPosYs[1] = 360;
		multi = roundTrip(multi);
		assertEquals(2, multi.getEventData().mPointCount);
		assertEquals(360, multi.getEventData().mPosYs[1]);
	}

	private static <T extends Parcelable> T roundTrip(T event) {
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeParcelable(event, 0);
			parcel.setDataPosition(0);
			T copy = parcel.readParcelable(event.getClass().getClassLoader());
			assertSame(event.getClass(), copy.getClass());
			return copy;
		} finally {
			parcel.recycle();
		}
	}
}
