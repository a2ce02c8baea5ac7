package com.meldelia.wuhujiang;

import android.os.Handler;
import android.util.Log;

import com.meldelia.wuhujiang.platform.SDKGameManager;

public class SDKInterface {
	private static final String tag = "SDKInterface";
	private static Handler getHandler(){
		GameActivity ga= GameActivity.getGameActivity();
		return ga == null ? null : ga.getSDKHandler();
	}
	
	public static int loginCallback = 0;
	public static int switchCallback = 0;
	
	
	public static void test(String json){
		System.out.println(json);
	}
	
	public static void gotoSDKLogIn(String json,int luaFunc){
		loginCallback = luaFunc;
		NUtil.handleMsg(10, json, luaFunc, getHandler());
	}
	
	public static void gotoSDKAccountCenter(){
		NUtil.handleMsg(23, null, 0, getHandler());
	}
	
	public static void showChannelCenterSprite(int luaCallback){
		System.out.println("static showChannelCenterSprite");
		loginCallback = luaCallback;
		NUtil.handleMsg(32, null, luaCallback, getHandler());
	}
	
	public static void setSDKParams(String json){
		Log.i(tag, String.format("接收到调用setSDKParams.SET_SDKPARAMS,prams:%s", json));
		NUtil.handleMsg(29, json, 0, getHandler());
	}

	public static void loginServer(String json){
		Log.i(tag, "接收到调用SDKMsgHandler.LOGIN_SERVER");
		NUtil.handleMsg(24, json, 0, getHandler());
	}
	
	public static void chooseServer(String json){
		Log.i(tag, "接收到调用SDKMsgHandler.CHOOSE_SERVER");
		NUtil.handleMsg(16, json, 0, getHandler());
	}

	public static void switchAccount(){
		NUtil.handleMsg(22, null, 0, getHandler());
	}
	
	public static void enterChannelCenter(final int luaFunc){
		NUtil.handleMsg(13, null, luaFunc, getHandler());
	}
	
	public static void enterChannelHomePage(){
		NUtil.handleMsg(18, null, 0, getHandler());
	}
	
	public static void enterChannelBBSUrl(){
		NUtil.handleMsg(19, null, 0, getHandler());
	}
	
	public static void enterChannelSharePage(){
		NUtil.handleMsg(30, null, 0, getHandler());
	}
	
	public static void enterChannelSharePage_Chouka(String json){
		NUtil.handleMsg(31, json, 0, getHandler());
	}
	
	public static void gotoSDKPay(String json , int luaFunc){
		Log.i(tag, "接收到调用SDKMsgHandler.OPEN_SDK_PAY");
		NUtil.handleMsg(11, json, luaFunc, getHandler());
	}

	public static int getPlatformType(){
		return SDKGameManager.getSDK().getSDKType();
	}
	
	public static void notifyLoginGame(String json){
		Log.i(tag, "接收到调用SDKMsgHandler.END_LOGIN_PART");
		NUtil.handleMsg(12, json, 0, getHandler());
	}

	public static void checkAntiaddictedStatus(int luaFunc){
		NUtil.handleMsg(27, null, luaFunc, getHandler());
	}
	public static void gotoRealName(){
		NUtil.handleMsg(28, null, 0, getHandler());
	}
	
	public static void upgradVersions() {
		NUtil.handleMsg(15, null, 0, getHandler());
	}
	public static void notifyRoleLevelUp(String json) {
		Log.i(tag, "接收到调用SDKMsgHandler.Notify_Role_LevelUp");
		NUtil.handleMsg(20, json, 0, getHandler());
	}
	
	public static void saveUserInfoPath(String json) {
		Log.i(tag, "接收到调用SDKMsgHandler.saveUserInfoPath");
		NUtil.handleMsg(37, json, 0, getHandler());
	}
	public static void notifyRoleCreate(String json) {
		Log.i(tag, "接收到调用SDKMsgHandler.Notify_Role_Create");
		NUtil.handleMsg(21, json, 0, getHandler());
	}
	
	public static void enterFanKuiCenter(String json) {
		Log.i(tag, "接收到调用SDKMsgHandler.SDK_FANKUI");
		NUtil.handleMsg(26, json, 0, getHandler());
	}

	public static void setSwitchAccountCallback(final int luaFunc) {
		switchCallback = luaFunc;
		NUtil.handleMsg(33, null, luaFunc, getHandler());
	}
	
	public static void setClipboardData(String json) {
		System.out.println("sdkInterface 调用 setClipboardData");
		NUtil.handleMsg(34, json, 0, getHandler());
	}
	public static void notifyVibrate() {
		NUtil.handleMsg(35, null, 0, getHandler());
	}
	
	public static void notifySdkByGameLogic(String json){
		NUtil.handleMsg(36, json, 0, getHandler());
	}
	
	public static void notifyFacebookShare(){
		NUtil.handleMsg(38, null, 0, getHandler());
	}

	public static void googleObb(String json,int luaFunc) {
		NUtil.handleMsg(39, json, luaFunc, getHandler());
	}
	
	public static void getLoginUser(String json,int luaFunc) {
		NUtil.handleMsg(40, json, luaFunc, getHandler());
	}
}
