/*
 * Stand-in for the remote service client library's log helper, over android.util.Log. With debug
 * off (the start) only errors are written.
 */
package com.taobao.api.internal.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "AliGameSdk";
    private static boolean debug = false;

    private LogUtils() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
