/*
 * Stand-in for the game engine's network helper (cocos2d-x utils), which can't be had here: it keeps the
 * connectivity service of the context it is given, for the engine's network checks.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class PSNetwork {
    private static ConnectivityManager sConnectivityManager;

    public static void init(Context context) {
        sConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
