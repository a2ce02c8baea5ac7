/*
 * Static entry points that each turn one request into a Message, sent through NUtil.handleMsg to
 * the SDKMsgHandler owned by the current GameActivity. The message code picks the action, the
 * optional JSON becomes string extras, and a nonzero Lua function id goes along for the reply.
 * Before GameActivity.onCreate or after teardown there is no handler, and requests are silently
 * dropped. getPlatformType is the one method that answers at once instead of posting a message.
 */
package com.meldelia.wuhujiang;

import android.os.Handler;
import android.util.Log;

import com.meldelia.wuhujiang.message.SDKMsgHandler;
import com.meldelia.wuhujiang.platform.SDKGameManager;

public class SDKInterface {
	private static final String tag = "SDKInterface";
	/**
	 * Returns null when no activity exists or its onCreate has not yet created the SDK handler.
	 */
	private static Handler getHandler(){
		GameActivity activity= GameActivity.getGameActivity();
		return activity == null ? null : activity.getSDKHandler();
	}
	
	/**
	 * Plain static ids that are written here and not read in this class; showChannelCenterSprite
	 * overwrites the same loginCallback slot as gotoSDKLogIn.
	 */
	public static int loginCallback = 0;
	public static int switchCallback = 0;
	
	
	public static void test(String json){
		System.out.println(json);
	}
	
	/**
	 * The id is both kept in loginCallback and sent in the message, so the handler can reply
	 * through either.
	 */
	public static void gotoSDKLogIn(String json,int luaFunc){
		loginCallback = luaFunc;
		NUtil.handleMsg(SDKMsgHandler.OPEN_PLATFORM_LOGIN_PANEL, json, luaFunc, getHandler());
	}
	
	public static void gotoSDKAccountCenter(){
		NUtil.handleMsg(SDKMsgHandler.OPEN_PLATFORM_ACCOUNT_CENTER, null, 0, getHandler());
	}
	
	public static void showChannelCenterSprite(int luaCallback){
		System.out.println("static showChannelCenterSprite");
		loginCallback = luaCallback;
		NUtil.handleMsg(SDKMsgHandler.Show_Channel_Center_Sprite, null, luaCallback, getHandler());
	}
	
	/**
	 * The JSON becomes string extras only; a malformed string arrives as a message with no data.
	 */
	public static void setSDKParams(String json){
		Log.i(tag, String.format("接收到调用setSDKParams.SET_SDKPARAMS,prams:%s", json));
		NUtil.handleMsg(SDKMsgHandler.SET_SDKPARAMS, json, 0, getHandler());
	}

	public static void loginServer(String json){
		Log.i(tag, "接收到调用SDKMsgHandler.LOGIN_SERVER");
		NUtil.handleMsg(SDKMsgHandler.LOGIN_SERVER, json, 0, getHandler());
	}
	
	public static void chooseServer(String json){
		Log.i(tag, "接收到调用SDKMsgHandler.CHOOSE_SERVER");
		NUtil.handleMsg(SDKMsgHandler.CHOOSE_SERVER, json, 0, getHandler());
	}

	public static void switchAccount(){
		NUtil.handleMsg(SDKMsgHandler.Switch_Account, null, 0, getHandler());
	}
	
	/**
	 * This callback id travels only in the message and is not kept in a static field.
	 */
	public static void enterChannelCenter(final int luaFunc){
		NUtil.handleMsg(SDKMsgHandler.Enter_Channel_Center, null, luaFunc, getHandler());
	}
	
	public static void enterChannelHomePage(){
		NUtil.handleMsg(SDKMsgHandler.Enter_Channel_HomePage, null, 0, getHandler());
	}
	
	public static void enterChannelBBSUrl(){
		NUtil.handleMsg(SDKMsgHandler.Enter_Channel_BBS_Url, null, 0, getHandler());
	}
	
	public static void enterChannelSharePage(){
		NUtil.handleMsg(SDKMsgHandler.Enter_Channel_SharePage, null, 0, getHandler());
	}
	
	public static void enterChannelSharePage_Chouka(String json){
		NUtil.handleMsg(SDKMsgHandler.Enter_Channel_SharePage_Chouka, json, 0, getHandler());
	}
	
	/**
	 * The payment JSON and callback id go to the handler thread; the reply depends on the handler
	 * sending data back through the id.
	 */
	public static void gotoSDKPay(String json , int luaFunc){
		Log.i(tag, "接收到调用SDKMsgHandler.OPEN_SDK_PAY");
		NUtil.handleMsg(SDKMsgHandler.OPEN_SDK_PAY, json, luaFunc, getHandler());
	}

	/**
	 * Calls the SDK directly on the caller's thread instead of posting a message, so it requires
	 * SDKGameManager.getSDK() to be ready.
	 */
	public static int getPlatformType(){
		return SDKGameManager.getSDK().getSDKType();
	}
	
	public static void notifyLoginGame(String json){
		Log.i(tag, "接收到调用SDKMsgHandler.END_LOGIN_PART");
		NUtil.handleMsg(SDKMsgHandler.END_LOGIN_PART, json, 0, getHandler());
	}

	public static void checkAntiaddictedStatus(int luaFunc){
		NUtil.handleMsg(SDKMsgHandler.Anti_Addicted_Message, null, luaFunc, getHandler());
	}
	public static void gotoRealName(){
		NUtil.handleMsg(SDKMsgHandler.Real_Name_Status, null, 0, getHandler());
	}
	
	public static void upgradVersions() {
		NUtil.handleMsg(SDKMsgHandler.Upgrad_Versions, null, 0, getHandler());
	}
	public static void notifyRoleLevelUp(String json) {
		Log.i(tag, "接收到调用SDKMsgHandler.Notify_Role_LevelUp");
		NUtil.handleMsg(SDKMsgHandler.Notify_Role_LevelUp, json, 0, getHandler());
	}
	
	public static void saveUserInfoPath(String json) {
		Log.i(tag, "接收到调用SDKMsgHandler.saveUserInfoPath");
		NUtil.handleMsg(SDKMsgHandler.Notify_Role_SaveUserInfo, json, 0, getHandler());
	}
	public static void notifyRoleCreate(String json) {
		Log.i(tag, "接收到调用SDKMsgHandler.Notify_Role_Create");
		NUtil.handleMsg(SDKMsgHandler.Notify_Role_Create, json, 0, getHandler());
	}
	
	public static void enterFanKuiCenter(String json) {
		Log.i(tag, "接收到调用SDKMsgHandler.SDK_FANKUI");
		NUtil.handleMsg(SDKMsgHandler.SDK_FANKUI, json, 0, getHandler());
	}

	/**
	 * Keeps the id in switchCallback and also sends it with the message.
	 */
	public static void setSwitchAccountCallback(final int luaFunc) {
		switchCallback = luaFunc;
		NUtil.handleMsg(SDKMsgHandler.SET_SWITCH_CALL_BACK, null, luaFunc, getHandler());
	}
	
	public static void setClipboardData(String json) {
		System.out.println("sdkInterface 调用 setClipboardData");
		NUtil.handleMsg(SDKMsgHandler.SET_CLIPBOARD_DATA, json, 0, getHandler());
	}
	public static void notifyVibrate() {
		NUtil.handleMsg(SDKMsgHandler.Notify_Vibrate, null, 0, getHandler());
	}
	
	/**
	 * Passes the JSON unchanged through the same string-only conversion as the other calls.
	 */
	public static void notifySdkByGameLogic(String json){
		NUtil.handleMsg(SDKMsgHandler.notifySdkByGameLogic, json, 0, getHandler());
	}
	
	public static void notifyFacebookShare(){
		NUtil.handleMsg(SDKMsgHandler.NotifyFacebookShare, null, 0, getHandler());
	}

	public static void googleObb(String json,int luaFunc) {
		NUtil.handleMsg(SDKMsgHandler.Enter_Channel_Obb, json, luaFunc, getHandler());
	}
	
	/**
	 * The JSON and callback id both travel in one Bundle to the handler.
	 */
	public static void getLoginUser(String json,int luaFunc) {
		NUtil.handleMsg(SDKMsgHandler.YiJie_Get_User, json, luaFunc, getHandler());
	}
}
