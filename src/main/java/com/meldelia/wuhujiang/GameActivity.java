/*
 * Hosts the Cocos2d-x game screen and acts as the shared access point for its Android-side
 * helpers. The static block loads the native library "game" when the class is first used. onCreate
 * then stores the instance in a static field and creates the device, SDK and error message
 * handlers, so static callers can reach them only after that. Lifecycle events are passed on to
 * the object returned by SDKGameManager.getSDK(). A picked gallery image comes back through
 * onActivityResult and is written as a PNG to the external cache, and pending notification alarms
 * are cleared at startup.
 */
package com.meldelia.wuhujiang;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.meldelia.wuhujiang.message.DeviceHandler;
import com.meldelia.wuhujiang.message.ErrorMsgHandler;
import com.meldelia.wuhujiang.message.SDKHelper;
import com.meldelia.wuhujiang.message.SDKMsgHandler;
import com.meldelia.wuhujiang.notification.NotifyReceiver;
import com.meldelia.wuhujiang.platform.SDKGameManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.PSNetwork;

public class GameActivity extends Cocos2dxActivity {
	private boolean isNeedPush = true;
	private boolean isNeedFreeCardPush = false;
	
	
	
	/**
	 * Names the cached head image file; set directly or through setUserData, and 0 until then.
	 */
	private int playerId = 0;
	/**
	 * Read by onActivityResult after a head image is saved, so setUserData must have run before
	 * the player picks an image.
	 */
	private Bundle userData = null;
	
	private ErrorMsgHandler errorHandler;
	
	public DeviceHandler getHandler(){ return handler; }
	private DeviceHandler handler ;
	public SDKMsgHandler getSDKHandler(){ return sdkHandler; }
	private SDKMsgHandler sdkHandler ;
	public ErrorMsgHandler getErrorMsgHandler(){ return errorHandler; }
	
	
	/**
	 * Assigned in onCreate and cleared in deallocInstance; static callers see null before creation
	 * or after teardown and must check for it.
	 */
	public static GameActivity myGameScene; 
	public static TelephonyManager telephonyManager ;
	
	/**
	 * Runs once when the class is initialised, so the native code is in memory before any instance
	 * and its super.onCreate exist.
	 */
	static 
	{
		System.loadLibrary("game");
		
		System.out.println("end load library===========");
	}
	
	public static GameActivity getGameActivity() {
		return myGameScene;
	}
	

	/**
	 * Each lifecycle override calls super first and then forwards the same event to the platform
	 * SDK object.
	 */
	protected void onStop() {
		super.onStop();
		SDKGameManager.getSDK().stop();
	};
	
	public void onWindowFocusChanged(boolean hasFocus)
    {
    	super.onWindowFocusChanged(hasFocus);
    	SDKGameManager.getSDK().onWindowFocusChanged(hasFocus);
    }
	
	/**
	 * The three handlers are only created here, so getHandler, getSDKHandler and
	 * getErrorMsgHandler return null until onCreate has run.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("=========================================onCreate!!!!!!!!!!!!!!");
		GameActivity.myGameScene = this;
		errorHandler=new ErrorMsgHandler();
		handler = new DeviceHandler(this);
		sdkHandler=new SDKMsgHandler();
		SDKGameManager.setActivity(this);
		PSNetwork.init(this);
		GameActivity.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println(getText(R.string.app_name).toString());

		// The screen stays on while this window is visible, without needing a wake lock.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Every creation of the activity clears pending notification alarms and notifications that
		// are still showing.
		cancleAllAlarms();
	}
	
	protected void onResume() {
		super.onResume();
		SDKGameManager.getSDK().resume();
	};
	
	protected void onPause() {
		super.onPause();
		SDKGameManager.getSDK().pause();
	};


	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}
	
	/**
	 * params must be non-null; Bundle.getInt returns 0 for a missing key, so a Bundle without
	 * "playerId" resets playerId to 0.
	 */
	public void setUserData(Bundle params) {
		System.out.println(String.format("GameActivity setUserData serverId=%d,playerId=%d" , params.getInt("serverId"),params.getInt("playerId")));
		userData = params;
		setPlayerId(params.getInt("playerId"));
	}

	
	
	/**
	 * Goes through the static instance rather than this, and sends CLOSE_APP through the message
	 * queue; it does nothing when either the activity or its handler is missing.
	 */
	public void onAskToExitGame(){
		 GameActivity  activity= getGameActivity();
		 DeviceHandler handler = activity != null ? activity.getHandler() : null;
		 if (activity != null && handler != null) {
			 Message msg = new Message();
			 msg.what = DeviceHandler.CLOSE_APP;
			 msg.arg1= DeviceHandler.CLOSEDIALOGWITHKEYEVENT;
			 handler.sendMessage(msg);
		 }
	}
	
	/**
	 * Steps run in this order: destroy, clear the static reference, release the handler, and kill
	 * the process last, since nothing after killProcess runs.
	 */
	public void deallocInstance(){
		if (GameActivity.myGameScene != null) {
			GameActivity.myGameScene.onDestroy();
			GameActivity.myGameScene = null;
		}
		handler.deallocMyHandler();
		handler = null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Every result goes to the SDK first; only a successful OPEN_LOCALPIC result with data goes on
	 * to the image steps below.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKGameManager.getSDK().onActivityResult(requestCode, resultCode, data);
		// picked image: scaled to at most 640x640 and cached as the player's head
	        if (requestCode == DeviceHandler.OPEN_LOCALPIC && resultCode == RESULT_OK && null != data) {
	            Uri selectedImage = data.getData(); 
	            if (selectedImage == null) {
	            	System.out.println("=============== Error: selectedImage");
					Toast.makeText(this, getText(R.string.imageisnotrightformedtips).toString(), Toast.LENGTH_SHORT).show();
					return ;
				}	            
	            // The content Uri is resolved to a file path through the MediaStore DATA column. A
	            // null Uri, a null cursor, an empty cursor, an unknown column or a null path all
	            // show the same toast and return.
	            String[] filePathColumn = { MediaStore.Images.Media.DATA };	            
	            Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null); 
	            if (cursor == null) {
	            	System.out.println("=============== Error: cursor");
					Toast.makeText(this, getText(R.string.imageisnotrightformedtips).toString(), Toast.LENGTH_SHORT).show();					
	                return ;
				}
	            
	            boolean hasRow = cursor.moveToFirst();
	            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);	           
	            // The checks on hasRow and columnIndex keep getString from reading an empty cursor
	            // or column -1.
	            String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;   
	            cursor.close();
	            System.out.println("picture Path = "+picturePath);
	            if (picturePath == null) {
					Toast.makeText(this, getText(R.string.imageisnotrightformedtips).toString(), Toast.LENGTH_SHORT).show();
	                return ;
				}
	        	// Holds the extension with its dot, e.g. "/sdcard/pic.jpg" gives ".jpg"; it is
	        	// only logged, because the file is always written as PNG.
	        	String suffix = picturePath.contains(".") ? picturePath.substring(picturePath.lastIndexOf("."), picturePath.length()) : "";
	        	System.out.println("surfix = "+suffix);
	        	String cachePath = "";
	        	
	    		Bitmap BitmapOrg = BitmapFactory.decodeFile(picturePath);
	    		System.out.println("decodeFile Done");
	    		
	    		if (BitmapOrg==null) {
	    			try {
						java.lang.Thread.sleep(100);
						System.out.println("image is not in right form");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
	    			Toast.makeText(GameActivity.this, getText(R.string.imageisnotrightformedtips).toString(), Toast.LENGTH_SHORT).show();					
	                return ;
				}
	            
	    		int width = BitmapOrg.getWidth();
	    		int height = BitmapOrg.getHeight();
	    		int newWidth = 640;
	    		int newHeight = 640;
	    		
	    		Bitmap resizedBitmap=BitmapOrg;
	    		if (width>newWidth || height>newHeight) {
					// One factor, the smaller ratio, keeps the aspect ratio: a 1280x960 image
					// gives min(640/960, 640/1280) = 0.5 and becomes 640x480. Images no larger
					// than 640 on both sides keep the original object.
					float scaleHeight = Math.min(((float) newHeight) / height, ((float) newWidth) / width);
					float scaleWidth = scaleHeight;
	    			
	        		Matrix matrix = new Matrix();
	        		matrix.setScale(scaleWidth, scaleHeight);
	        		resizedBitmap=Bitmap.createBitmap(BitmapOrg, 0, 0, width, height,
	        				matrix, true);
	    			
				}
	    		
	    		 // mkdir creates only the last directory. The file is named from playerId, e.g.
	    		 // head42.png, so a new pick for the same player overwrites the old one.
	    		 cachePath = getGameActivity().getExternalCacheDir().getAbsolutePath()+"/playerHead/";
	    		 new File(cachePath).mkdir();
	    		 cachePath = cachePath+"head"+playerId+".png";
	    		
	    		System.out.println("cachePath = "+cachePath);
	    		File mFile=new File(cachePath);
	    		FileOutputStream mFileOutputStream = null;
	    		try {	    			
	    			mFile.createNewFile();
	    			mFileOutputStream=new FileOutputStream(mFile);
	    			// PNG is lossless, so the quality value 100 has no effect. The ids are read
	    			// from userData only when compress succeeds.
	    			if (resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, mFileOutputStream)) {
		    			mFileOutputStream.flush();
		    			mFileOutputStream.close();
		    			
		    			int serverId = userData.getInt("serverId");
			        	int playerId = userData.getInt("playerId");

			        	System.out.println("???? select image  sid="+serverId+" pid="+playerId);
			            
					}else {
						System.out.println("can't compress bmp");
					}	    			
	            } catch (Exception e) {
	    			e.printStackTrace();
	    		}finally{
	    			try {
	    				// close runs again here so the stream is closed on the exception path too;
	    				// closing an already closed FileOutputStream does nothing.
	    				if (mFileOutputStream != null) mFileOutputStream.close();
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    			if (resizedBitmap != null){
	    				resizedBitmap.recycle();
	    			}
	    			// When no scaling happened, resizedBitmap and BitmapOrg are the same object,
	    			// so BitmapOrg is recycled only when it is a separate bitmap.
	    			if (resizedBitmap != BitmapOrg){
	    				if (BitmapOrg != null) {
	    					BitmapOrg.recycle();
						}
	    			}
	    		}
	        }else{
	        	SDKHelper.runAfterResume (new Runnable () { public void run() { } });
	        }
	}
	
	/**
	 * PendingIntents match on intent equality plus request code, so this intent and the codes 0 to
	 * 4 must match the ones used when the alarms were set, or cancel finds nothing. The
	 * notification ids 0 to 4 are then cancelled to clear any that are already showing.
	 */
	private void cancleAllAlarms(){
		Intent intent = new Intent(this, NotifyReceiver.class);
		intent.setAction("POST_NOTIFICATION_doramen");
		PendingIntent jinliIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		PendingIntent kaobeiIntent = PendingIntent.getBroadcast(this, 2, intent, 0);
		PendingIntent lianquIntent = PendingIntent.getBroadcast(this, 3, intent, 0);
		PendingIntent meiriqiandaoIntent = PendingIntent.getBroadcast(this, 1, intent, 0);
		PendingIntent cafuIntent = PendingIntent.getBroadcast(this, 4, intent, 0);

		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

		alarmManager.cancel(jinliIntent);
		alarmManager.cancel(kaobeiIntent);
		alarmManager.cancel(lianquIntent);
		alarmManager.cancel(meiriqiandaoIntent);
		alarmManager.cancel(cafuIntent);

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancel(0);
		manager.cancel(2);
		manager.cancel(3);
		manager.cancel(1);
		manager.cancel(4);
	}
}
