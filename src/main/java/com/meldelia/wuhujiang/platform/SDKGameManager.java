package com.meldelia.wuhujiang.platform;

import android.app.Activity;

/**
 * Holds the channel SDK and the game activity in use.
 */
public class SDKGameManager {
	private static SDKAbstract sdk;
	private static Activity activity;

	public static void setSDK(SDKAbstract platformSdk) {
		sdk = platformSdk;
	}

	public static SDKAbstract getSDK() {
		return sdk;
	}

	public static void setActivity(Activity gameActivity) {
		activity = gameActivity;
	}

	public static Activity getActivity() {
		return activity;
	}
}
