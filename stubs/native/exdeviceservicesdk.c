/*
 * Stand-in for libexdeviceservicesdk.so, the native client of the TV's external-device service
 * (gamepads, air mice, motion sensors), which can't be had here.
 * It loads; connect and reconnect report "connected" through the manager's onState callback, and
 * disconnect reports "not connected". There are no devices unless a host gives them through
 * standin.Gamepads (stubs/standin/Gamepads.java): a connected pad, and its keys going down and up,
 * are reported to the connected EXDeviceManager through its onEvent callback, and the getters answer
 * from them (a key event's raw data is its key code and action, one byte each).
 * Everything else answers plainly: no air mouse, motion or sensor values, no names, nothing sent or set.
 */
#include <jni.h>

#define MGR(n) Java_com_yunos_tv_exdeviceservice_client_EXDeviceManager_##n
#define DEV(n) Java_com_yunos_tv_exdeviceservice_client_EXDevice_##n
#define PAD(n) Java_standin_Gamepads_##n

#define MAX_DEVICES 32
#define KEY_CODES 254
#define EVENT_UP_DKEY 2
#define EVENT_UP_EXDEVICE 4
#define MH_NOCONNECT 0
#define MH_CONNECTED 1
#define DEV_FEA_KEYBOARD 1
#define MOUSE_INVALID_DATA 0x7fffffff

static jobject manager;            /* the EXDeviceManager that connected (global reference) */
static jmethodID on_event, on_state;
static int connected;

static struct pad {
    int present;
    jint actions[KEY_CODES];       /* last action of each key code, -1 before any */
    jint code, action;             /* the latest key event, code -1 before any */
} pads[MAX_DEVICES];

static struct pad *pad_of(jint id)
{
    return (id >= 0 && id < MAX_DEVICES && pads[id].present) ? &pads[id] : NULL;
}

static void report_state(JNIEnv *env, jint state)
{
    if (manager) (*env)->CallVoidMethod(env, manager, on_state, state);
}

static void report_event(JNIEnv *env, jint type, jint id)
{
    if (manager && connected) (*env)->CallVoidMethod(env, manager, on_event, type, id);
}

/* ---- EXDeviceManager ---- */

JNIEXPORT jboolean JNICALL MGR(connectServerNative)(JNIEnv *env, jobject thiz, jobject context, jstring owner, jstring onEventName, jstring onStateName)
{
    jclass cls = (*env)->GetObjectClass(env, thiz);
    const char *ev = (*env)->GetStringUTFChars(env, onEventName, NULL);
    const char *st = (*env)->GetStringUTFChars(env, onStateName, NULL);
    on_event = (*env)->GetMethodID(env, cls, ev, "(II)V");
    on_state = on_event ? (*env)->GetMethodID(env, cls, st, "(I)V") : NULL;
    (*env)->ReleaseStringUTFChars(env, onEventName, ev);
    (*env)->ReleaseStringUTFChars(env, onStateName, st);
    if (manager) (*env)->DeleteGlobalRef(env, manager);
    manager = NULL;
    if (!on_state) return JNI_FALSE;
    manager = (*env)->NewGlobalRef(env, thiz);
    connected = 1;
    report_state(env, MH_CONNECTED);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL MGR(reconnectServerNative)(JNIEnv *env, jobject thiz)
{
    if (!manager) return JNI_FALSE;
    connected = 1;
    report_state(env, MH_CONNECTED);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL MGR(disconnectServerNative)(JNIEnv *env, jobject thiz)
{
    connected = 0;
    report_state(env, MH_NOCONNECT);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL MGR(getVersionCodeNative)(JNIEnv *env, jobject thiz) { return 0; }

JNIEXPORT jstring JNICALL MGR(getVersionNameNative)(JNIEnv *env, jobject thiz) { return (*env)->NewStringUTF(env, "stand-in"); }

JNIEXPORT jboolean JNICALL MGR(setEnableHostDeviceModeNative)(JNIEnv *env, jobject thiz, jboolean enable) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL MGR(isHostDeviceModeEnabledNative)(JNIEnv *env, jobject thiz) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL MGR(setEnableSysEventModeNative)(JNIEnv *env, jobject thiz, jboolean enable) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL MGR(setHostDeviceIdNative)(JNIEnv *env, jobject thiz, jint id) { return JNI_FALSE; }

JNIEXPORT jint JNICALL MGR(getHostDeviceIdNative)(JNIEnv *env, jobject thiz) { return -1; }

JNIEXPORT jint JNICALL MGR(getDeviceIdListNative)(JNIEnv *env, jobject thiz, jintArray ids)
{
    jint n = 0, len = ids ? (*env)->GetArrayLength(env, ids) : 0;
    for (jint id = 0; id < MAX_DEVICES && n < len; id++)
        if (pads[id].present) (*env)->SetIntArrayRegion(env, ids, n++, 1, &id);
    return n;
}

JNIEXPORT jint JNICALL MGR(getDeviceCountNative)(JNIEnv *env, jobject thiz)
{
    jint n = 0;
    for (int id = 0; id < MAX_DEVICES; id++) n += pads[id].present;
    return n;
}

JNIEXPORT jboolean JNICALL MGR(checkDeviceIdValidNative)(JNIEnv *env, jobject thiz, jint id) { return pad_of(id) != NULL; }

JNIEXPORT jboolean JNICALL MGR(setExpectedDevicePropertyNative)(JNIEnv *env, jobject thiz, jboolean horizontal, jlong features, jboolean sysMouse) { return JNI_FALSE; }

/* ---- EXDevice ---- */

JNIEXPORT jint JNICALL DEV(getDevicetTypeNative)(JNIEnv *env, jobject thiz, jint id) { return -1; }

JNIEXPORT jstring JNICALL DEV(getVendorNameNative)(JNIEnv *env, jobject thiz, jint id) { return NULL; }

JNIEXPORT jstring JNICALL DEV(getProductNameNative)(JNIEnv *env, jobject thiz, jint id) { return NULL; }

JNIEXPORT jint JNICALL DEV(getVendorIdNative)(JNIEnv *env, jobject thiz, jint id) { return -1; }

JNIEXPORT jint JNICALL DEV(getProductIdNative)(JNIEnv *env, jobject thiz, jint id) { return -1; }

JNIEXPORT jlong JNICALL DEV(getDeviceFeaturesNative)(JNIEnv *env, jobject thiz, jint id) { return pad_of(id) ? DEV_FEA_KEYBOARD : 0; }

JNIEXPORT jboolean JNICALL DEV(hasFeaturesNative)(JNIEnv *env, jobject thiz, jint id, jlong features)
{
    return pad_of(id) && (features & DEV_FEA_KEYBOARD) == features;
}

JNIEXPORT jint JNICALL DEV(getDeviceConnStateNative)(JNIEnv *env, jobject thiz, jint id) { return pad_of(id) ? 1 : 0; }

JNIEXPORT jint JNICALL DEV(getDevicePowerPercentNative)(JNIEnv *env, jobject thiz, jint id) { return -1; }

JNIEXPORT jint JNICALL DEV(getDKeyActionNative)(JNIEnv *env, jobject thiz, jint id, jint keyCode)
{
    struct pad *p = pad_of(id);
    return (p && keyCode >= 0 && keyCode < KEY_CODES) ? p->actions[keyCode] : -1;
}

JNIEXPORT jint JNICALL DEV(getDKeyEvtDataNative)(JNIEnv *env, jobject thiz, jint id, jintArray codes, jintArray actions)
{
    struct pad *p = pad_of(id);
    if (!p || p->code < 0 || !codes || !actions
            || (*env)->GetArrayLength(env, codes) < 1 || (*env)->GetArrayLength(env, actions) < 1) return 0;
    (*env)->SetIntArrayRegion(env, codes, 0, 1, &p->code);
    (*env)->SetIntArrayRegion(env, actions, 0, 1, &p->action);
    return 1;
}

JNIEXPORT jint JNICALL DEV(getDKeyRawDataNative)(JNIEnv *env, jobject thiz, jint id, jbyteArray data)
{
    struct pad *p = pad_of(id);
    if (!p || p->code < 0 || !data) return 0;
    jbyte raw[2] = { (jbyte) p->code, (jbyte) p->action };
    jint n = (*env)->GetArrayLength(env, data);
    if (n > 2) n = 2;
    (*env)->SetByteArrayRegion(env, data, 0, n, raw);
    return n;
}

JNIEXPORT jint JNICALL DEV(getAMouseKeyStateNative)(JNIEnv *env, jobject thiz, jint id, jint keyFlag) { return MOUSE_INVALID_DATA; }

JNIEXPORT jint JNICALL DEV(getAMousePosXNative)(JNIEnv *env, jobject thiz, jint id) { return 0; }

JNIEXPORT jint JNICALL DEV(getAMousePosYNative)(JNIEnv *env, jobject thiz, jint id) { return 0; }

JNIEXPORT jint JNICALL DEV(getAMouseMidValueNative)(JNIEnv *env, jobject thiz, jint id) { return 0; }

JNIEXPORT jfloat JNICALL DEV(getJMotionValueNative)(JNIEnv *env, jobject thiz, jint id, jint type) { return 0; }

JNIEXPORT jfloat JNICALL DEV(getMSensorValueNative)(JNIEnv *env, jobject thiz, jint id, jint type) { return 0; }

JNIEXPORT jint JNICALL DEV(getJMotionValuesNative)(JNIEnv *env, jobject thiz, jint id, jfloatArray values) { return 0; }

JNIEXPORT jint JNICALL DEV(getMSensorValuesNative)(JNIEnv *env, jobject thiz, jint id, jfloatArray values) { return 0; }

JNIEXPORT jint JNICALL DEV(getJMotionRawDataNative)(JNIEnv *env, jobject thiz, jint id, jbyteArray data) { return 0; }

JNIEXPORT jint JNICALL DEV(getMSensorRawDataNative)(JNIEnv *env, jobject thiz, jint id, jbyteArray data) { return 0; }

JNIEXPORT jint JNICALL DEV(getAMouseRawDataNative)(JNIEnv *env, jobject thiz, jint id, jbyteArray data) { return 0; }

JNIEXPORT jint JNICALL DEV(getKeepAliveRawDataNative)(JNIEnv *env, jobject thiz, jint id, jbyteArray data) { return 0; }

JNIEXPORT jboolean JNICALL DEV(setEnableFeaturesNative)(JNIEnv *env, jobject thiz, jint id, jlong features, jboolean enable) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL DEV(setVibratorNative)(JNIEnv *env, jobject thiz, jint id, jint types, jint mode, jlong ms) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL DEV(resetAMousePosNative)(JNIEnv *env, jobject thiz, jint id, jint x, jint y) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL DEV(writeUserDefinedDataNative)(JNIEnv *env, jobject thiz, jint id, jbyteArray data) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL DEV(setOrientationStateNative)(JNIEnv *env, jobject thiz, jint id, jboolean horizontal) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL DEV(setEnableSysMouseNative)(JNIEnv *env, jobject thiz, jint id, jboolean enable) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL DEV(sendSysKeyEventNative)(JNIEnv *env, jobject thiz, jint id, jintArray codes, jintArray actions, jint size) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL DEV(sendSysMouseEventNative)(JNIEnv *env, jobject thiz, jint id, jint x, jint y, jintArray keyStates) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL DEV(sendSysSTouchEventNative)(JNIEnv *env, jobject thiz, jint id, jint type, jint x, jint y) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL DEV(sendSysMTouchEventNative)(JNIEnv *env, jobject thiz, jint id, jint action, jint index, jint count, jintArray ids, jintArray xs, jintArray ys) { return JNI_FALSE; }

/* ---- standin.Gamepads: the host gives pads and key presses ---- */

JNIEXPORT void JNICALL PAD(connect)(JNIEnv *env, jclass cls, jint id)
{
    if (id < 0 || id >= MAX_DEVICES) return;
    struct pad *p = &pads[id];
    p->present = 1;
    for (int k = 0; k < KEY_CODES; k++) p->actions[k] = -1;
    p->code = -1;
    report_event(env, EVENT_UP_EXDEVICE, id);
}

JNIEXPORT void JNICALL PAD(disconnect)(JNIEnv *env, jclass cls, jint id)
{
    if (!pad_of(id)) return;
    pads[id].present = 0;
    report_event(env, EVENT_UP_EXDEVICE, id);
}

JNIEXPORT void JNICALL PAD(key)(JNIEnv *env, jclass cls, jint id, jint keyCode, jint action)
{
    struct pad *p = pad_of(id);
    if (!p) return;
    if (keyCode >= 0 && keyCode < KEY_CODES) p->actions[keyCode] = action;
    p->code = keyCode;
    p->action = action;
    report_event(env, EVENT_UP_DKEY, id);
}
