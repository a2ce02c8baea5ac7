/*
 * Handles two broadcasts. On a connectivity change with an available network, it arms a wake-up
 * alarm ten minutes ahead that broadcasts back to this receiver. When that alarm's action arrives,
 * it forwards the extras to the service registered for "getNotification_doramen" in this package.
 */
package com.meldelia.wuhujiang.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.meldelia.wuhujiang.R;

import java.util.Calendar;

public class NotifyReceiver extends BroadcastReceiver {

    private ConnectivityManager connectivityManager;
    private NetworkInfo info;
    
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.e("NotifyReceiver", "NotifyReceiver.onReceive" );
		
		String action = intent.getAction();
		
		// Connectivity broadcasts arrive for losses as well as gains, so the check below arms the
		// alarm only when an active network exists.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) { 
            connectivityManager = (ConnectivityManager)
context.getSystemService(Context.CONNECTIVITY_SERVICE); 
            info = connectivityManager.getActiveNetworkInfo(); 
            if(info != null && info.isAvailable()) { 
                    System.out.println("action.equals(ConnectivityManager.CONNECTIVITY_ACTION)===========&&info != null && info.isAvailable()");
             	    Calendar calendar = Calendar.getInstance(); 
           		    Intent alarmIntent = new Intent(context, NotifyReceiver.class);
     	            alarmIntent.putExtra("notifyType", NotifyService.PostNotification);
                    alarmIntent.putExtra("title", context.getText(R.string.app_name).toString());
                    alarmIntent.putExtra("content", "contentString");
                    alarmIntent.setAction("POST_NOTIFICATION_doramen");
                    // Code 0 with flags 0 returns any existing matching PendingIntent unchanged,
                    // and matching ignores extras, so repeated connectivity events rearm one
                    // shared alarm.
                    PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
                    
                    AlarmManager am;
                    am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                    // 1000*60*10 = 600000 ms from now; set() on the same PendingIntent replaces an
                    // earlier pending alarm.
                    am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+1000*60*10, sender); 
               
            
            } 

		} else if (action.equals("POST_NOTIFICATION_doramen") ){
			
			Bundle bundle = intent.getExtras();
			
			Intent actionIntent = new Intent("getNotification_doramen");    //定义并new一个Intent对象
			// Limits the implicit service intent to this app's own package.
			actionIntent.setPackage(context.getPackageName());
			// Without extras nothing is forwarded and no service is started.
			if(bundle != null) {
				System.out.println("notifyType in broacastReceiver=" + bundle.getInt("notifyType") );
                System.out.println("notifyType in broacastReceiver=" + bundle.getString("title") );
                System.out.println("notifyType in broacastReceiver=" + bundle.getString("content") );
                actionIntent.putExtras(bundle);                      
                context.startService(actionIntent);  
			}

		}

	}

}
