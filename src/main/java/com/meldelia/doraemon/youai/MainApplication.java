package com.meldelia.doraemon.youai;

import android.app.Application;

import java.security.GeneralSecurityException;

public class MainApplication extends Application {

	@Override
	public void onCreate() {
		try {
			DexUtil.copyDex(this);
			DexUtil.inject(this);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
	}

}
