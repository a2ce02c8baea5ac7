/*
 * Stand-in for the gamepads behind the TV's device service, which can't be had here: the host side of
 * stubs/native/exdeviceservicesdk.c. A host (a test, the README example) connects a pad and presses or
 * releases its keys; the stand-in library records it and reports it to the connected EXDeviceManager
 * through onEvent, as the device service does. There is no pad unless one is connected here.
 */
package standin;

public final class Gamepads {

	static {
		System.loadLibrary("exdeviceservicesdk");
	}

	private Gamepads() {
	}

	// a pad with this device id (0..31) connects: an EXDEVICE event
	public static native void connect(int deviceId);

	// the pad goes away: an EXDEVICE event
	public static native void disconnect(int deviceId);

	// a key of the pad goes down (android.view.KeyEvent.ACTION_DOWN) or up (ACTION_UP): a DKEY event
	public static native void key(int deviceId, int keyCode, int action);
}
