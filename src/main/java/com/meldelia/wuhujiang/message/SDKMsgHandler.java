/*
 * Routes SDK requests, keyed by msg.what, to the object returned by SDKGameManager.getSDK(), which
 * is fetched again for each message. Most cases pass the message's Bundle through unchanged and
 * read nothing from it. Three cases do more than forward: Notify_Role_LevelUp parses a level
 * string first, SET_CLIPBOARD_DATA writes text to the system clipboard, and Notify_Vibrate
 * vibrates the device. Codes run from 10 to 40 and skip 14, 17 and 25, the values DeviceHandler
 * uses.
 */
package com.meldelia.wuhujiang.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.ClipboardManager;

import com.meldelia.wuhujiang.GameActivity;
import com.meldelia.wuhujiang.platform.SDKGameManager;

/**
 * 类 SDKMsgHandler 处理各种SDK Message
 * 
 * 其他线程可以通过在消息中附带Bundle来传递其他数据
 */
public class SDKMsgHandler extends Handler {
	
	/**
	 *  开启平台登录面板 ，
	 */
	public static final int OPEN_PLATFORM_LOGIN_PANEL = 10;
	/**
	 * SDK 内支付.
	 */
	public static final int OPEN_SDK_PAY = 11;
	/**
	 * 登录游戏
	 */
	public static final int END_LOGIN_PART = 12;
	/**
	 * 进入渠道中心界面
	 */
	public static final int Enter_Channel_Center = 13;
	/**
	 * 渠道升级
	 */
	public static final int Upgrad_Versions = 15;
	/**
	 * 点击具体某一个节点服务器的回调
	 */
	public static final int CHOOSE_SERVER = 16;
        /**
         * 进入游戏主页
         */
        public static final int Enter_Channel_HomePage = 18;
		/**
		 * 进入游戏论坛
		 */
		public static final int Enter_Channel_BBS_Url = 19;
       /**
        * 角色升级通知 >>> {level}
        */
        public static final int Notify_Role_LevelUp = 20;
       /**
        * 角色创建通知
        */
        public static final int Notify_Role_Create = 21;
       /**
        * 切换账户
        */
        public static final int Switch_Account = 22;
       /**
        * 打开平台账户中心
        */
        public static final int OPEN_PLATFORM_ACCOUNT_CENTER = 23;
       /**
        * 渠道登录服务器
        */
        public static final int LOGIN_SERVER = 24;
   /**
    *SDK内意见反馈
    */
        public static final int SDK_FANKUI = 26;
   /**
    *渠道防沉迷
    */
        public static final int Anti_Addicted_Message = 27;
   /**
    *打开渠道实名制界面
    */
        public static final int Real_Name_Status = 28;
   /**
    *各渠道初始化时需要的参数
    */
	public static final int SET_SDKPARAMS = 29;
	/**
	 * 进入渠道分享界面
	 */
	public static final int Enter_Channel_SharePage = 30;
	/**
	 * 进入渠道抽卡分享界面
	 */
	public static final int Enter_Channel_SharePage_Chouka = 31;
	/**
	 * 显示渠道中心精灵
	 */
	public static final int Show_Channel_Center_Sprite = 32;
	/**
	 * 设置切换的回调函数
	 */
	public static final int SET_SWITCH_CALL_BACK = 33;
	/**
	 * 更新剪贴板数据
	 */
	public static final int SET_CLIPBOARD_DATA = 34;
	/**
	 * 通知震动
	 */
	public static final int Notify_Vibrate = 35;
	/**
	 * 通知 SDK 游戏逻辑数据
	 */
	public static final int notifySdkByGameLogic = 36;
	/**
	 * These two carry no doc comment: 37 forwards its Bundle to saveUserInfoPath, while 38 calls
	 * the SDK's share notification with no data.
	 */
	public final static int Notify_Role_SaveUserInfo = 37;
	public final static int NotifyFacebookShare = 38;
	/**
	 * 处理Google Obb
	 */
	public final static int Enter_Channel_Obb = 39;
	/**
	 * 获取当前登录用户
	 */
	public static final int YiJie_Get_User = 40;
	
	/** 重写handleMessage函数 */
	@SuppressLint("SetJavaScriptEnabled")
	public void handleMessage(Message msg) {
		// Handler's own handleMessage does nothing, so this call has no effect here.
		super.handleMessage(msg);
		switch (msg.what) {
		case OPEN_PLATFORM_LOGIN_PANEL: {
			// Login panel and pay requests hold this handler's thread for 100 ms before calling
			// the SDK; an interrupt cuts the wait short and is only printed.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			//打开平台的登录界面
			SDKGameManager.getSDK().showLoginScene(msg.getData());
			break;
		}

		case OPEN_SDK_PAY: {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			SDKGameManager.getSDK().showPayScene(msg.getData());
			break;
		}
		
		case END_LOGIN_PART: {
			SDKGameManager.getSDK().loginGame(msg.getData());
			break;
		}
			
		case	Enter_Channel_Center: {
			SDKGameManager.getSDK().enterChannelCenter(msg.getData());
			break;
		}	
		case CHOOSE_SERVER:{
			SDKGameManager.getSDK().chooseServer(msg.getData());
			break;
		}	
		case Upgrad_Versions: {
			// This and the other no-argument SDK calls drop whatever Bundle the message carries.
			SDKGameManager.getSDK().upgradVersions();
			break;
		}
		case	Enter_Channel_HomePage: {
			SDKGameManager.getSDK().enterChannelHomePage();
			break;
		}
		case	Enter_Channel_BBS_Url: {
			SDKGameManager.getSDK().enterChannelBBSUrl();
			break;
		}
		case	Notify_Role_LevelUp:{
			// The level arrives as a string under "level" and is parsed here, so "12" reaches
			// onRoleLevelUp as 12; a missing or non-numeric value makes parseInt throw
			// NumberFormatException.
			Bundle levelupData = msg.getData();
			String rolelevel = levelupData.getString("level");  
			SDKGameManager.getSDK().onRoleLevelUp(Integer.parseInt(rolelevel));
			break;
		}
		case	Notify_Role_Create:{
			SDKGameManager.getSDK().onRoleCreate(msg.getData());
			break;
		}
		case	Switch_Account:{
			SDKGameManager.getSDK().switchAccount(msg.getData());
			break;
		}
		case OPEN_PLATFORM_ACCOUNT_CENTER: {
			SDKGameManager.getSDK().enterChannelAccountCenter();
			break;
		}
		case LOGIN_SERVER: {
			SDKGameManager.getSDK().loginServer(msg.getData());
			break;
		}
		case SDK_FANKUI: {
			SDKGameManager.getSDK().enterSdkFanKui(msg.getData());
			break;
		}
		case Anti_Addicted_Message: {
			SDKGameManager.getSDK().checkAntiAddictedStatus(msg.getData());
			break;
		}
		case Real_Name_Status: {
			SDKGameManager.getSDK().gotoRealNameScene();
			break;
		}
		case SET_SDKPARAMS:{
			SDKGameManager.getSDK().setSDKParams(msg.getData());
			break;
		}
		case	Enter_Channel_SharePage: {
			SDKGameManager.getSDK().enterChannelSharePage();
			break;
		}
		case	Enter_Channel_SharePage_Chouka: {
			System.out.println("走到了这里");
			SDKGameManager.getSDK().enterChannelSharePage_Chouka(msg.getData());
			break;
		}
		case	Show_Channel_Center_Sprite: {
			System.out.println("msg.what : Show_Channel_Center_Sprite");
			SDKGameManager.getSDK().showChannelCenterSprite(msg.getData());
			break;
		}
		case SET_SWITCH_CALL_BACK:
			System.out.println("msg.what : SET_SWITCH_CALL_BACK");
			SDKGameManager.getSDK().setSwitchCallback(msg.getData());
			break;
		case SET_CLIPBOARD_DATA:
		{
			// Text comes from the clipData key and replaces the clipboard's current text through
			// the older android.text ClipboardManager.
			String clipData = msg.getData().getString("clipData");
			System.out.println("setClipboardData********"+clipData);
			// Requires GameActivity.getGameActivity() to be non-null when this message arrives, as
			// does the service lookup in Notify_Vibrate.
			ClipboardManager clipboard = (ClipboardManager)(GameActivity.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE));
			clipboard.setText(clipData);
			break;
		}
		case Notify_Vibrate:
		{
			// Vibrates once for 100 ms; any message data is ignored.
			Vibrator vib = (Vibrator)(GameActivity.getGameActivity().getSystemService(Context.VIBRATOR_SERVICE));
			vib.vibrate(100);//震动100ms
			break;
		}
		case notifySdkByGameLogic:
		{
			SDKGameManager.getSDK().notifySdkByGameLogic(msg.getData());
			break;
		}
        case Notify_Role_SaveUserInfo:
            SDKGameManager.getSDK().saveUserInfoPath(msg.getData());
            break;
		case NotifyFacebookShare:
			SDKGameManager.getSDK().notifyFacebookShare();
			break;
		case Enter_Channel_Obb:
		{
			SDKGameManager.getSDK().googleObb(msg.getData());
			break;
		}
		case YiJie_Get_User:
		{
			SDKGameManager.getSDK().getLoginUser(msg.getData());
			break;
		}
		// Unknown codes, including DeviceHandler's 14, 17 and 25, fall through and do nothing.
		default:
			break;
		}
	}
}
