package com.meldelia.doraemon.youai;

import android.content.Context;

import java.security.GeneralSecurityException;

/**
 * Makes the channel code that the build encrypts with EncryptClasses loadable at start. This build ships
 * no such payload and holds no decrypting step, so there is nothing to copy or inject: the class named by
 * the CHANNEL_SDK_INTERFAST meta-data loads from the app's own class path.
 */
public class DexUtil {

	public static void copyDex(Context context) throws GeneralSecurityException {
	}

	public static void inject(Context context) throws GeneralSecurityException {
	}
}
