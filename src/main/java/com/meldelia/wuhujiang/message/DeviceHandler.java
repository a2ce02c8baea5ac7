/*
 * Performs device-side actions on this handler's thread, chosen by msg.what: a web panel laid over
 * the activity, the close dialog, browser and settings intents, the APK update with its progress
 * dialog and notification, the image picker, starting location updates and releasing the game
 * activity. The update path shares pBar, manager and notif between two cases. UPDATE_APK prepares
 * them and starts a DownLoadThread. UPDATE_PROGRESS_BAR reads progress from arg1 and either
 * reports a failure or offers to install the downloaded APK. isGettingGPSInfo keeps
 * START_DETACT_GPS from starting a second location client until setGettingGPSInfo resets it.
 */
package com.meldelia.wuhujiang.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meldelia.wuhujiang.GameActivity;
import com.meldelia.wuhujiang.R;
import com.meldelia.wuhujiang.dialogs.CloseDialog;
import com.meldelia.wuhujiang.dowload.DownLoadThread;
import com.meldelia.wuhujiang.gps.MyLocationListener;
import com.meldelia.wuhujiang.platform.SDKGameManager;

import java.io.File;

public class DeviceHandler extends Handler {
	
	public static final int OPEN_NOTICE_WEB = 1;
	public static final int CLOSE_NOTICE_WEB = 2;
	public static final int CLOSE_APP = 3;
	public static final int OPEN_UPDATE_WEB = 4;
	public static final int UPDATE_APK = 5;
	public static final int UPDATE_PROGRESS_BAR = 6;
	public static final int OPEN_SETTING = 8;
	public static final int START_DETACT_GPS = 25;
	public static final int OPEN_LOCALPIC = 9; 
	public static final int Show_Browser = 14;
	public static final int Exit_App = 17;
	
	/**
	 * These are compared only against msg.arg1 in CLOSE_APP, so sharing the values 1 and 2 with
	 * the msg.what codes above causes no clash.
	 */
	public static final int CLOSEDIALOGWITHOUTKEYEVENT = 1;
	public static final int CLOSEDIALOGWITHKEYEVENT = 2;
	
	/*downloaded apk file name*/
	public static final String ApkPosition = "Wuhujiang.apk";
	/*notification tag for download  */
	public static final int DownloadNotificationTag = 0;
	/*view notification tag*/
	public static final int DownloadNotificationVeiwTag = 200;
	
	/**
	 * Updating dialog!
	 */
	private ProgressDialog pBar;
	private boolean isGettingGPSInfo = false;
	
	private Activity activity;
	
	public DeviceHandler(Activity activity){
		this.activity = activity;
	}
	/**
	 * With this constructor activity stays null, so such an instance can only handle cases that
	 * never touch activity, such as OPEN_UPDATE_WEB, Show_Browser, START_DETACT_GPS and Exit_App.
	 */
	public DeviceHandler(Looper looper){
		super(looper);
	}
	
	/**
	 * The one notice panel, non-null from the first OPEN_NOTICE_WEB until CLOSE_NOTICE_WEB
	 * destroys it.
	 */
	public WebView webView;
	private static final int webViewId = 1000;
	@SuppressLint("SetJavaScriptEnabled")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case OPEN_NOTICE_WEB: {
			String url = msg.getData().getString("url");
			int width = msg.getData().getInt("width");
			int height = msg.getData().getInt("height");
			// The panel is built once with the first message's width and height; later
			// OPEN_NOTICE_WEB messages reuse it and only load the new URL, so their sizes are
			// ignored.
			if(webView == null){
				webView = new WebView(activity);
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				webView.setWebViewClient(new WebViewClient() {
					// Loading the URL into the same view and returning true keeps every followed
					// link inside the panel.
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
				webView.setScrollBarStyle(0);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
				layoutParams.gravity = Gravity.CENTER;
				webView.setLayoutParams(layoutParams);
				webView.setId(webViewId);
				activity.addContentView(webView, layoutParams);
			}
			webView.requestFocus();
			webView.loadUrl(url);
			break;
		}
		case CLOSE_NOTICE_WEB: {
			/*close web view*/
			if(webView != null){
				webView.setVisibility(WebView.GONE);
				webView.clearFocus();//清除焦点
				webView.clearView();//清除当前webview显示的内容
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.destroy();
				webView = null;
			}
			break;
		}
		case CLOSE_APP: {
			// A value of CLOSEDIALOGWITHKEYEVENT (2) in arg1 picks the no-dismiss dialog; any
			// other value, including an unset 0, picks the dismissable one.
			int type = msg.arg1;
			CloseDialog closeDialog = null;
			if(type == CLOSEDIALOGWITHKEYEVENT)
				closeDialog = CloseDialog.createNoDisMissDialog(activity);
			else
				closeDialog = CloseDialog.createDisMissDialog(activity);
			closeDialog.create().show();
			break;
		}
		case OPEN_UPDATE_WEB: {
			String url = msg.getData().getString("url");
			Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			System.out.println("open url = "+url);
			SDKGameManager.getActivity().startActivity(it);
			break;
		}
		case UPDATE_APK: {
			String url = msg.getData().getString("url");
			System.out.println(url);
			// A download starts only when there is no dialog or its progress is negative.
			// Otherwise the kept dialog is shown again, and once its progress reaches 100 or more
			// the installer opens for the APK saved on external storage.
			if(pBar ==null || pBar.getProgress()<0){
				// manager doubles as the marker that initNotification has run, so the notification
				// is built only once per handler.
				if(manager == null)
					initNotification();
				if (pBar == null)
					pBar = new ProgressDialog(activity);
				notif.contentView.setImageViewResource(R.id.imageView,R.drawable.icon);
				notif.contentView.setTextViewText(R.id.text,activity.getText(R.string.UpdateText)+"0%");	
				notif.contentView.setProgressBar(R.id.progress_horizontal,100,0,false);
				manager.notify(DownloadNotificationTag, notif);
				pBar.setTitle(activity.getText(R.string.UpdateTitle));
				pBar.setMessage(activity.getText(R.string.PleaseWait));
				pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pBar.setCancelable(false);
				pBar.show();
				new DownLoadThread(url).start();
			}else{
				System.out.println("pBar.getProgress() = "+pBar.getProgress());
				pBar.show();
				if(pBar.getProgress() >= 100){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),ApkPosition)), "application/vnd.android.package-archive");
					activity.startActivity(intent);
				}
			}
			break;
		}
		case UPDATE_PROGRESS_BAR: {
			int progress = msg.arg1;
			// notif and manager are always set when pBar is non-null, because UPDATE_APK
			// initializes them before it creates the dialog.
			if(pBar != null){
				// Any value of -1 or lower counts as a failure: the notification shows the error,
				// and pBar is dismissed and nulled so the next UPDATE_APK starts a new download.
				if(progress <= -1){
					//download error!
					notif.contentView.setTextViewText(R.id.text,activity.getText(R.string.DownLoadError));	
					notif.contentView.setProgressBar(R.id.progress_horizontal,100,-1,false);
					manager.notify(DownloadNotificationTag, notif);
					pBar.setMessage(activity.getText(R.string.DownLoadError)+"\n" + activity.getText(R.string.PleaseCheckNet));
					pBar.dismiss();
					pBar = null;
				}else{
					pBar.setProgress(progress);
					// The notification is refreshed only at multiples of 5, so 35 updates it while
					// 37 only moves the dialog; 100 is left to the completion block below.
					if(progress%5 == 0 && progress != 100){
						notif.contentView.setTextViewText(R.id.text,activity.getText(R.string.UpdateText)+""+progress+"%");	
						notif.contentView.setProgressBar(R.id.progress_horizontal,100,progress,false);
						manager.notify(DownloadNotificationTag, notif);
					}
					// On completion the notification becomes a tap-to-install entry that clears
					// itself when tapped. The dialog is cancelled but pBar is kept, so a later
					// UPDATE_APK sees 100 and opens the installer again.
					if(progress >= 100){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),ApkPosition)), "application/vnd.android.package-archive");
						notif.contentIntent = PendingIntent.getActivity(activity, 0, intent, 0);
						notif.contentView.setTextViewText(R.id.text,activity.getText(R.string.UpdateText)+""+progress+"%\n"+activity.getText(R.string.UpdateTextEnd));	
						notif.contentView.setProgressBar(R.id.progress_horizontal,100,progress,false);
						notif.flags |= Notification.FLAG_AUTO_CANCEL;
						manager.notify(DownloadNotificationTag, notif);
						
						pBar.cancel();
					}
				}
			}else{
				System.out.println("pBar is null");
			}
			break;
		}
		case OPEN_SETTING: {
			activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			break;
		}
		case OPEN_LOCALPIC: {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Intent picIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((GameActivity)activity).setUserData(msg.getData());
			// The message Bundle is handed to GameActivity first, and OPEN_LOCALPIC (9) doubles as
			// the request code, so the picked image comes back with request code 9; activity must
			// be a GameActivity for the cast.
			activity.startActivityForResult(picIntent, OPEN_LOCALPIC);
			break;
		}
		case Show_Browser:
		{
			Uri uri = Uri.parse(msg.getData().getString("url"));
			Intent showBrowserIntent = new Intent();
			showBrowserIntent.setAction(Intent.ACTION_VIEW);
			showBrowserIntent.setData(uri);
			SDKGameManager.getActivity().startActivity(showBrowserIntent);
			break;
		}
		case START_DETACT_GPS:
		{
			/*start location*/
			System.out.println("START_DETACT_GPS=================");
			GameActivity gameactivity = GameActivity.getGameActivity();
			// Only the first request creates a client; later ones are ignored until
			// setGettingGPSInfo(false) clears the flag.
			if(!isGettingGPSInfo){
				LocationClient mLocationClient = new LocationClient(gameactivity);//声明LocationClient类                	
				LocationClientOption option = new LocationClientOption();//配置定位SDK各配置参数   

				option.setOpenGps(false);//disable gps
				option.setProdName(gameactivity.getText(R.string.app_name).toString()); //设置产品线名称
				option.setServiceName("com.baidu.location.service_v2.9");
				option.setScanSpan(3000);//设置定时定位的时间间隔。单位ms
				option.disableCache(true);//禁止启用缓存定位
				mLocationClient.setLocOption(option);
				mLocationClient.registerLocationListener(new MyLocationListener(mLocationClient));//注册监听函数             
				mLocationClient.start();//开始定位
				mLocationClient.requestLocation(); //请求更新位置
				isGettingGPSInfo = true;
			}
			break;
		}
		case Exit_App: {
			GameActivity gameActivity = GameActivity.getGameActivity();
			if(gameActivity != null)
				gameActivity.deallocInstance();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Built lazily by initNotification on the first UPDATE_APK and reused for every later progress
	 * update.
	 */
	private NotificationManager manager;
	private Notification notif;
	/**
	 * Builds the download notification on the custom notification layout; until completion
	 * replaces contentIntent, tapping it reopens the game with its launching intent.
	 */
	private void initNotification(){
		GameActivity gameActivity = GameActivity.getGameActivity();
		manager = (NotificationManager) gameActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence tickerText = gameActivity.getText(R.string.UpdateTitle);
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		notif = new Notification(icon,tickerText,when);
		notif.contentView = new RemoteViews(gameActivity.getPackageName(), R.layout.notification);
		notif.contentIntent = PendingIntent.getActivity(gameActivity, 0, gameActivity.getIntent(), 0);
	}
	
	/**
	 * Removes the download notification; does nothing if no update ever created the manager.
	 */
	public void deallocMyHandler(){
		if(manager != null){
			manager.cancel(DeviceHandler.DownloadNotificationTag);
		}
	}

	public void setGettingGPSInfo(boolean isGettingGPSInfo) {
		this.isGettingGPSInfo = isGettingGPSInfo;
	}
}
