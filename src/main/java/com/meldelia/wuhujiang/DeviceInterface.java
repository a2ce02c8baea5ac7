package com.meldelia.wuhujiang;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meldelia.wuhujiang.audiorecord.AudioRecordManager;
import com.meldelia.wuhujiang.dialogs.CloseDialog;
import com.meldelia.wuhujiang.message.DeviceHandler;

import java.io.File;

public class DeviceInterface {

    private static final String tag = "DeviceInterface";

    private static void handleMsg(int what, Bundle params) {
        Handler handler = getHandler();
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            if (params != null) {
                msg.setData(params);
            }
            handler.sendMessage(msg);
        }
    }
    
    private static Handler getHandler() {
        GameActivity activity = GameActivity.getGameActivity();
        if (activity == null) {
            return null;
        }
        return activity.getHandler();
    }

    public static void showWebView(String url, int width, int height) {
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putInt("width", width);
        params.putInt("height", height);
        handleMsg(DeviceHandler.OPEN_NOTICE_WEB, params);
    }
    
    public static void showBrowser(String jsonStr) {
    	Log.i(tag, "接收到调用DeviceHandler.Show_Browser");
    	NUtil.handleMsg(DeviceHandler.Show_Browser, jsonStr, 0, getHandler());
	}
    
    public static void removeWebView() {
        handleMsg(DeviceHandler.CLOSE_NOTICE_WEB, null);
    }
    
    public static void showUpdateWebView(String url) {
    	NUtil.handleMsg(DeviceHandler.OPEN_UPDATE_WEB, url, 0, getHandler());
    }

    public static void updateAppApk(String jsonStr) {
    	Log.i(tag, "接收到调用DeviceHandler.UPDATE_APK");
    	NUtil.handleMsg(DeviceHandler.UPDATE_APK, jsonStr, 0, getHandler());
    }
    
    public static void updateApp(String url) {
        Bundle params = new Bundle();
        params.putString("url", url);
        handleMsg(DeviceHandler.UPDATE_APK, params);
    }

    public static void goToSetting() {
        handleMsg(DeviceHandler.OPEN_SETTING, null);
    }

	public static void pickLocalPic(int serverId, int playerId) {
		Bundle params = new Bundle();
		params.putInt("serverId", serverId);
		params.putInt("playerId", playerId);
		handleMsg(DeviceHandler.OPEN_LOCALPIC, params);
	}
	
	public static String getVoicePathRoot(){
		String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            String cachePath = null;
            cachePath = GameActivity.getGameActivity().getExternalCacheDir().getAbsolutePath()+"/playerVoice/";
           
            File mDir = new File(cachePath);
            if(!mDir.exists()) {  
            	mDir.mkdir();  
            }
            path = mDir.getAbsolutePath()+"/";
        } else {
        	//提示没有sd卡
        	GameActivity activity = GameActivity.getGameActivity();
        	CloseDialog.createExitDialog(activity,activity.getText(R.string.SureToExitTitle).toString(), activity.getText(R.string.NoSdCard).toString()).show();
        }
        
		return path;
	}
	
	public native static void safeFileInfo(int playerId,String fileName ,String timeStamp);
	
	public native static void loadFileEnd();
	
	public static String getHeadPath(){
		String path = "";
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            // 有存储的SDCard
	            String cachePath = null;
	            cachePath = GameActivity.getGameActivity().getExternalCacheDir().getAbsolutePath()+"/playerHead/";
	           
	            File mDir = new File(cachePath);
	            if(!mDir.exists()) {  
	            	mDir.mkdir();  
	            }
	            System.out.println("===> getHeadPath = "+mDir.getAbsolutePath()+"/");
	            Log.i("mDir.getAbsolutePath()",mDir.getAbsolutePath()+"/");
	            path = mDir.getAbsolutePath()+"/";
	        } else {
	        	//提示没有sd卡
	        	GameActivity activity = GameActivity.getGameActivity();
	        	CloseDialog.createExitDialog(activity,activity.getText(R.string.SureToExitTitle).toString(), activity.getText(R.string.NoSdCard).toString()).show();
	        	Log.i("getHeadPath----------------------", "CloseDialog.createExitDialog(activity,activity.getText(R.string.SureToExitTitle).toString(),"
	        			+ "activity.getText(R.string.NoSdCard).toString());");
	        }
		} catch (Exception e) {
		}
		
		return path;
	}
	
	public static String checkFileExist(String fileName, int pathType){
		String path = null;
		String fileDir = "/playerHead/";
		
		switch (pathType) {
		case 0:
			fileDir = "/playerHead/";
			break;
		case 1 :
			fileDir = "/playerVoice/";
			break;
		default:
			fileDir = "/playerHead/";
			break;	
		}
		
			String cachePath = GameActivity.getGameActivity().getExternalCacheDir().getAbsolutePath()+fileDir+fileName;
			
			File file = new File(cachePath);
			if (file.exists()) {
				path = cachePath;
			}
		
		return path;
	}
	
	public static void  TraversalAllFilesFromDir(String headFilePath,String voiceFilePath){
		if (!voiceFilePath.isEmpty()) {
			File voiceDir = new File(voiceFilePath);
			File[] voiceFile  = voiceDir.listFiles();
			
			for(int i = 0; i < voiceFile.length; i++) {
				if(voiceFile[i].isDirectory()) {
					continue;
				} else {			
					System.out.println(voiceFile[i].getAbsolutePath());
					String fullName = voiceFile[i].getName();
					
					if (fullName.contains("diy") && fullName.contains("amr")) {
						String playerId = fullName.substring(fullName.indexOf("_")+1,fullName.lastIndexOf("_"));
						String timeStamp = fullName.substring(fullName.lastIndexOf("_")+1,fullName.lastIndexOf(".amr"));
						String name = fullName.substring(0,fullName.lastIndexOf(".amr"));
						System.out.println("fullName = "+name+" playerId = "+playerId + " timeStamp = " + timeStamp);
						safeFileInfo(Integer.parseInt(playerId),name,timeStamp);
					}
				}
			}
		}
		
		if (!headFilePath.isEmpty()) {
			File headDir = new File(headFilePath);
			File[] headFile  = headDir.listFiles();
			
			for(int i = 0; i < headFile.length; i++) {
				if(headFile[i].isDirectory()) {
					continue;
				} else {			
					System.out.println(headFile[i].getAbsolutePath());
					String fullName = headFile[i].getName();
					
					if (fullName.contains("diy") && fullName.contains(".png")) {
						String playerId ;
						String timeStamp ;
						String name ;
						if (fullName.contains("_hd")) {
							String[] array = fullName.split("_");
							playerId = array[1];
							timeStamp = array[2];
							name = fullName.substring(0,fullName.lastIndexOf(".png"));
							safeFileInfo(Integer.parseInt(playerId),name,timeStamp);
						} else {
							playerId = fullName.substring(fullName.indexOf("_")+1,fullName.lastIndexOf("_"));
							timeStamp = fullName.substring(fullName.lastIndexOf("_")+1,fullName.lastIndexOf(".png"));
							name = fullName.substring(0,fullName.lastIndexOf(".png"));
							System.out.println("fullName = "+name+" playerId = "+playerId + " timeStamp = " + timeStamp);
							safeFileInfo(Integer.parseInt(playerId),name,timeStamp);
						}
					}
				}
			}
		}
		loadFileEnd();
	}
   
    /**
     * 游戏退出
     */
    public static void exitApp() {
       DeviceInterface.handleMsg(DeviceHandler.Exit_App, null);
    }
	public static void recording() {
		AudioRecordManager.getInstance().recording();
	}
	
	public static String getVoiceFilePath() {
		return AudioRecordManager.getInstance().getVoicePath();
	}
	
	public static void stopRec() {
		AudioRecordManager.getInstance().stopRecord();
	}
	public static void startRec(String playerId){
		AudioRecordManager.getInstance().startRecord(playerId);
	}
	
	public static int getVoiceDuration(String fileName) {
		return AudioRecordManager.getInstance().getVoiceDuration(fileName);
	}

	public static int playVoiceWithFile(String fileName) {
		return AudioRecordManager.getInstance().playVoice(fileName);
	}

	public static void stopPlayVoice() {
        AudioRecordManager.getInstance().stopPlayVoice();
    }

    /**
     * 开始定位
     */
	public static void startDetactGPS() {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null) {
			DeviceHandler handler = activity.getHandler();
			if (handler != null) {
				Message message = new Message();
				message.what = DeviceHandler.START_DETACT_GPS;
				handler.sendMessage(message);
			}
		}
	}
    /**
     * 获取手机IEMI号
     */
	public static String getImei() {
		String deviceID = GameActivity.telephonyManager.getDeviceId();
		Log.e("telephonyManager------------",deviceID);
		return deviceID;
	}

	public static void setOpenMultipleTouch(String jsonStr) {
		NUtil.parseParams(jsonStr);
		
	}
	public static void exitApplication(){
		DeviceHandler handler = GameActivity.getGameActivity().getHandler();
		Message msg = new Message();
		msg.what = DeviceHandler.CLOSE_APP;
		msg.arg1 = DeviceHandler.CLOSEDIALOGWITHOUTKEYEVENT;
		handler.sendMessage(msg);
		
	}
}
