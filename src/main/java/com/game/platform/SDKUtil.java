package com.game.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.meldelia.doraemon.youai.platform.BasePlatform;
import com.meldelia.wuhujiang.platform.SDKAbstract;

public class SDKUtil {
	private static SDKAbstract baseSdk = null;
	private static final String tag = "SDKUtil";
	
	private SDKUtil() {

	}

	public static SDKAbstract getPlatformSDK(Context context) {

		if (baseSdk == null) {

			ApplicationInfo applicationinfo = null;
			try {
				applicationinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String sdkClassName = String.valueOf(applicationinfo.metaData.get("CHANNEL_SDK_INTERFAST"));
			ClassLoader cl = (SDKUtil.class).getClassLoader();
			if (sdkClassName.trim().length() > 0 && !"null".equals(sdkClassName.trim())) {
				try {
					baseSdk = (SDKAbstract) cl.loadClass(sdkClassName).newInstance();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			
				if (baseSdk == null) {
					Log.e(tag, "sdk class name not exit:" + sdkClassName);
					baseSdk = new BasePlatform();
				}
				
			} else {
				baseSdk = new BasePlatform();
			}
			baseSdk.initSDK(context);
		}
		return baseSdk;
	}
}
