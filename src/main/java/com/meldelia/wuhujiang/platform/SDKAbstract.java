package com.meldelia.wuhujiang.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meldelia.wuhujiang.NUtil;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base of the channel SDKs: one subclass per channel, named by the CHANNEL_SDK_INTERFAST meta-data.
 * The hooks a channel does not use stay empty here.
 */
public abstract class SDKAbstract {

	public abstract int getSDKType();

	public abstract void initSDK(Context context);

	public abstract void loginGame(Bundle params);

	public abstract void showLoginScene(Bundle params);

	public abstract void showPayScene(Bundle params);

	public abstract void setSDKParams(Bundle params);

	public void destroy() {}

	public void resume() {}

	public void pause() {}

	public void stop() {}

	public void onWindowFocusChanged(boolean hasFocus) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void enterChannelCenter(Bundle params) {}

	public void chooseServer(Bundle params) {}

	public void upgradVersions() {}

	public void enterChannelHomePage() {}

	public void enterChannelBBSUrl() {}

	public void onRoleLevelUp(int level) {}

	public void onRoleCreate(Bundle params) {}

	public void switchAccount(Bundle params) {}

	public void enterChannelAccountCenter() {}

	public void loginServer(Bundle params) {}

	public void enterSdkFanKui(Bundle params) {}

	public void checkAntiAddictedStatus(Bundle params) {}

	public void gotoRealNameScene() {}

	public void enterChannelSharePage() {}

	public void enterChannelSharePage_Chouka(Bundle params) {}

	public void showChannelCenterSprite(Bundle params) {}

	public void setSwitchCallback(Bundle params) {}

	public void notifySdkByGameLogic(Bundle params) {}

	public void saveUserInfoPath(Bundle params) {}

	public void notifyFacebookShare() {}

	public void googleObb(Bundle params) {}

	public void getLoginUser(Bundle params) {}

	protected void sendDataToLua(Cocos2dxActivity activity, int luaCallback, HashMap<String, String> data) {
		NUtil.sendDataToLua(activity, luaCallback, data);
	}
}
