/*
 * Turns notify requests into status-bar notifications, or into alarms that return later through
 * NotifyReceiver's "POST_NOTIFICATION_doramen" broadcast. onStart first checks whether the app's
 * launcher activity heads the most recent task; if so, network notifications are pushed back an
 * hour and every other request is dropped. Otherwise a non-zero notifyType goes to a main-thread
 * Handler that posts it. Type 0 instead starts a thread that downloads a JSON list from a URL kept
 * in shared preferences and arms one alarm per new, matching entry. The context field, set in
 * onStart, is shared by the handler and that thread.
 */
package com.meldelia.wuhujiang.notification;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;

import com.meldelia.wuhujiang.R;
import com.meldelia.wuhujiang.notification.notifyObject.NotifyObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyService extends Service {
	
    private NotificationManager notificationManager;
    private Context context = null;
	
    public static final int notifyPeroid = 3600000;
    /**
     * One hour in milliseconds (60*60*1000), the unit for every delay scheduled here.
     */
    public static final int oneHourTime = 3600000;
	/**
	 * Values of the "notifyType" extra; createNotify also uses them as notification ids, so a new
	 * notification of a type replaces the one of that type already shown.
	 */
	public static final int PostNotification = 0;
	public static final int PostTiLiNeiLiFullNotification = 1;
	public static final int PostCanGetFreeCardNotification = 2;
	public static final int PostMijiCombinedNotification = 3;
	public static final int PostTowNoLoginNotification = 4;
	public static final int PostNextDayNotification = 5;
	public static final int PostNetNotification = 6;
	public static final int PostTGNotification = 12;

    
    /**
     * Builds a notification that lights, sounds and vibrates, dismisses itself when tapped and
     * opens the app's launch activity, then shows it under notifyTypeId. getPackageInfo declares
     * NameNotFoundException; if it is thrown, nothing is shown.
     */
    public void createNotify(Context context, int notifyTypeId, String title, String content){
    	notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    	
    	Notification notification = new Notification();
    
    	notification.icon=R.drawable.icon;
    	
    	notification.defaults = Notification.DEFAULT_LIGHTS;
    	notification.defaults |= Notification.DEFAULT_SOUND;
    	notification.defaults |= Notification.DEFAULT_VIBRATE;

    	notification.flags |= Notification.FLAG_AUTO_CANCEL; 
       
    	notification.when=System.currentTimeMillis();

    	// The ticker shows the content, not the title.
    	notification.tickerText=content;
    	
        String packageName;      
        
		try {
			packageName = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).packageName;
			System.out.println("packageNames = " + packageName);
			
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    		
            // Request code 0 with flags 0, so every notification reuses the same launch
            // PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                                intent, 0);
            
            notification.setLatestEventInfo(context, title, content, contentIntent);
            
            System.out.println("===================createNotify notifyTypeId = " + notifyTypeId);
            
            // Reusing an id replaces that notification instead of adding another.
            notificationManager.notify(notifyTypeId, notification);
            
	    } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
    
    private static final Random random = new Random(System.currentTimeMillis());
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		// A null intent carries no request, so the call ends here.
		if(intent == null) {
			System.out.println("intent is null in notifyservice");
			return;
		}
		
		// Must be set before the handler and thread below read it through the field.
		context = this;
		try {
			String packageName;
			packageName = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).packageName;
			System.out.println("packageNames = " + packageName);
	         
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	        // Base activity of the most recently active task; equality with the launcher component
	        // is taken to mean the app is in the foreground.
	        ComponentName baseActivity = activityManager.getRunningTasks(1).get(0).baseActivity;
	        System.out.println("ComponentName cn = " + baseActivity.getClassName() );
	        
	        ComponentName launchActivity = context.getPackageManager().getLaunchIntentForPackage(packageName).getComponent();
	        System.out.println("ComponentName cn1 = " + launchActivity.getClassName() );
	        if(baseActivity.equals(launchActivity)){
	        	// activity is running, delay the notify for one hour	        
                System.out.println("activity is running delay notify for one hour");
                
                Calendar calendar = Calendar.getInstance();        	 
                
                AlarmManager alarmManager;
                alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                
                Bundle extras = intent.getExtras();
                
        	    if (extras == null) {
        		    System.out.println("bundle is null");
        		    this.stopService(intent);
        		    return ;
        	    }
        	    
        	    int notifyType = extras.getInt("notifyType");
                // In the foreground only network notifications (type 6) are rescheduled; any other
                // type is discarded here.
                if( notifyType != PostNetNotification){
        	    	this.stopService(intent);
        	    	return;	
                }

                Intent alarmIntent = new Intent(this, NotifyReceiver.class);
                alarmIntent.putExtras(extras);
                alarmIntent.setAction("POST_NOTIFICATION_doramen");
                // Request code 1 with FLAG_UPDATE_CURRENT keeps a slot apart from the code-0
                // alarms and overwrites its extras, so only the latest deferred network
                // notification stays pending.
                PendingIntent sender = PendingIntent.getBroadcast(this, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      		        
                // Fires 3600100 ms from now, one hour plus 100 ms.
                alarmManager.set( AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + oneHourTime + 100, sender);
      		        
      		    this.stopService(intent);        		        
      		    return;
	          }
		} catch (Exception e) {
			e.printStackTrace();
			this.stopService(intent);    	
			return;
		}
		
	    // Created on the thread running onStart, so messages are handled on its looper; msg.what
	    // carries the notifyType and the data bundle carries title and content.
	    Handler handler = new Handler() { 
	        @Override 
	        public void handleMessage(Message msg) { 
	                super.handleMessage(msg); 
	                        
	                  // process incoming messages here                     
	                  //configure the notify
	                 
	                  Calendar calendar = Calendar.getInstance();  
	                       
	                  int hour = calendar.get(Calendar.HOUR_OF_DAY);
	                  int delayHour = 0;
	                  
	                  // Requests before 8:00 are held back: at 03:40 the hour is 3, delayHour is
	                  // 5, and the alarm fires about 08:40. From 8:00 on, delayHour stays 0.
	                  if(hour < 8) {
	                	  delayHour = 8 - hour;
	                  } else {
	                	  delayHour = 0;
	                  }
	                         
	                  switch (msg.what) {
	                  case PostNotification:
	                      if(delayHour > 0) {
	                          System.out.println("PostNotification and delayHour>0");
	                          Intent alarmIntent = new Intent(context, NotifyReceiver.class);
	                          alarmIntent.putExtras(msg.getData());
	                          alarmIntent.setAction("POST_NOTIFICATION_doramen");
	                          // Same component, action and code 0 as NotifyReceiver's alarm, so
	                          // this shares its PendingIntent and replaces any alarm armed there.
	                          PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
	                          AlarmManager am;
	                          am = (AlarmManager)getSystemService(ALARM_SERVICE);
	                          // The multiplier scales the one-hour unit; with delayHour 5 the
	                          // offset is 18000000 ms.
	                          am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+ oneHourTime * delayHour, sender);
	                          break;
	                      } else {
	                          System.out.println("PostNotification");
	                          createNotify(context, msg.what, msg.getData().getString("title"), msg.getData().getString("content")); 
	                          // After posting, an hourly alarm is rearmed on the same shared
	                          // PendingIntent.
	                          Intent alarmIntent = new Intent(context, NotifyReceiver.class);
	                          alarmIntent.setAction("POST_NOTIFICATION_doramen");
	                          PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
	                          AlarmManager am;
	                          am = (AlarmManager)getSystemService(ALARM_SERVICE);
	                          am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+ oneHourTime * 1, sender);
	                          break;
	                      }
	                  // Every other type is shown at once, with the type as notification id.
	                  default:
	                	   createNotify(context, msg.what, msg.getData().getString("title"), msg.getData().getString("content")); 
	                   }         
	            }
	    }; 
	    
		//////////////////////////////
	    //notifyType = 0 - get notify from remote server
	    //1 - TiLiFullOrNeiliFull  2 - CanGetFreeCard  3- MijiCombined 4- TowNoLoginNotification
	    //5 - NextDayNotification 6- netNotification
	    //
        //////////////////////////////

        Bundle extras = intent.getExtras();
        int notifyType = extras.getInt("notifyType");
        // Non-zero types go straight to the handler; type 0 means fetch the list from the remote
        // server.
        if( notifyType != PostNotification ) {
        	Message msg = new Message();   
	        msg.what = notifyType; 
	        System.out.println("notifyType = " + msg.what);
	    
	        msg.setData(extras);
            handler.sendMessage(msg); 
            // The message is already queued, so the handler still processes it after this stop
            // request.
            this.stopService(intent);
        } else {
        	// The HTTP fetch and parsing run off the thread that called onStart.
        	Thread getHttpThread = new Thread() {
	    		@Override
	            public void run() {	            	
	                 String resultData = "";
	                 SharedPreferences preferences = null;
	                 preferences = PreferenceManager.getDefaultSharedPreferences(context);
	                 SharedPreferences.Editor editor = preferences.edit();
	                 HttpURLConnection urlConn = null;
	            	    	
	                 try {
                         // The endpoint is read from the "postNotifyURL" preference.
                         urlConn = (HttpURLConnection) new URL(preferences.getString("postNotifyURL", "")).openConnection();
                         InputStreamReader in = new InputStreamReader(urlConn.getInputStream());
                         BufferedReader buffer = new BufferedReader(in);
                         String inputLine = null;
                         
                         //Read the content
                         while (((inputLine = buffer.readLine()) != null)) {
	                         // Each line keeps a trailing newline, so resultData holds the whole
	                         // body for the parser.
	                         resultData += inputLine + "\n";
                         }
                         in.close();
 
                         urlConn.disconnect();

                         // The body must be a JSON array of objects. A parse failure or a
                         // non-object element throws and is caught below, so that response arms no
                         // alarms.
                         JSONArray jsonArray = new JSONArray(resultData);
                         ArrayList<NotifyObject> notifyObjList = new ArrayList<NotifyObject>();
                         for (int i = 0; i < jsonArray.length(); i++) {
                                 JSONObject jsonObj = (JSONObject) jsonArray.opt(i);

                                 NotifyObject notifyObj = new NotifyObject();
                                 notifyObj.loadJson(jsonObj);
                                 notifyObjList.add(notifyObj);
                         }
                         
                         // NotifyObject decides, from this stored versionCode (0 when unset),
                         // whether an entry applies.
                         int versionCode = preferences.getInt("versionCode", 0);
                         System.out.println( "versionCode = "  + versionCode);
                         
                         for(int i = 0; i < notifyObjList.size(); i++){
                        	 NotifyObject notifyObj = notifyObjList.get(i);
                        	 // A stored "id<n>" key marks an entry already scheduled, and 0 means
                        	 // unseen; for example, entry id 42 reads key "id42".
                        	 int existId = preferences.getInt("id" + notifyObj.getId(), 0);
                        	 boolean isNeedShow = notifyObj.isVersionInVersionCodeList(versionCode);
                         
                             if(existId == 0 && isNeedShow == true ){
                                 // Recorded and committed before the alarm is armed, so a later
                                 // fetch skips this entry.
                                 editor.putInt("id" + notifyObj.getId(), notifyObj.getId());
                                 editor.commit();
                                 Bundle bundle = new Bundle();
                                 bundle.putInt("notifyType", PostNetNotification);
                                 // An empty or missing title falls back to the app name.
                                 if(notifyObj.getTitle() == null || notifyObj.getTitle().equals(""))
                                	 bundle.putString("title", context.getText(R.string.app_name).toString());
                                 else
                                     bundle.putString("title", notifyObj.getTitle());
                                 bundle.putString("content", notifyObj.getMessage());
                                 bundle.putString("url", notifyObj.getUrl());
                                 bundle.putString("time", notifyObj.getTime());
                                 
                                 Intent alarmIntent = new Intent( context, NotifyReceiver.class);
                                 alarmIntent.putExtras(bundle);
                                 alarmIntent.setAction("POST_NOTIFICATION_doramen");
                                 // Using the entry id as the request code gives each entry its own
                                 // PendingIntent, so alarms for different ids don't replace each
                                 // other.
                                 PendingIntent sender = PendingIntent.getBroadcast(context, notifyObj.getId(), alarmIntent, 0);
  		            		        
                                 AlarmManager am;
                                 am = (AlarmManager)getSystemService(ALARM_SERVICE);
                        	     // The entry's time string is parsed as an absolute wall-clock
                        	     // time in milliseconds for RTC_WAKEUP.
                        	     am.set(AlarmManager.RTC_WAKEUP, Long.parseLong(notifyObj.getTime()), sender);
                             }
                         
                         }

	    			
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			} finally {
	    				// Disconnecting here too releases the connection when reading or parsing
	    				// fails.
	    				if (urlConn != null) urlConn.disconnect();
	    			}
	    	    	
	    		}

	    };
	    
	    getHttpThread.start();
	    // Stopping the service here does not cancel the thread started above.
	    this.stopService(intent);
        }
	}

}
