/*
 * Reads device and network facts and hands each one to the Lua side: OS version, model, network
 * availability and type, MAC address, device id, GPS state and local IP. Every method except
 * isGpsEnable puts one string value into a single-entry map. It passes that map with the given Lua
 * callback id to NUtil.sendDataToLua, using the SDKGameManager activity cast to Cocos2dxActivity.
 * isGpsEnable returns its answer directly and reads GameActivity instead. Where a value cannot be
 * read, some methods send a fixed placeholder string instead.
 */
package com.meldelia.wuhujiang.devices;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meldelia.wuhujiang.GameActivity;
import com.meldelia.wuhujiang.NUtil;
import com.meldelia.wuhujiang.platform.SDKGameManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DevicesUtils
{
	/**
	 * luaCallback identifies the Lua function that receives the map. Here the value is the Android
	 * release string under the key systemVersion.
	 */
	public static void getSystemVersion(int luaCallback)
	{
		String versionRelease = Build.VERSION.RELEASE; 
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("systemVersion", versionRelease);
		NUtil.sendDataToLua((Cocos2dxActivity)SDKGameManager.getActivity(), luaCallback, data);
	}
	
	public static void getDeviceModel(int luaCallback)
	{
		String deviceModel = Build.MODEL;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("deviceModel", deviceModel);
		NUtil.sendDataToLua((Cocos2dxActivity)SDKGameManager.getActivity(), luaCallback, data);
	}
	
	public static void getNetWorkState(int luaCallback)
	{
		// Sent as the string "true" or "false". With no active network, the value stays false.
		boolean networkState = false;
		Activity activity = SDKGameManager.getActivity();
		ConnectivityManager mConnectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if(mNetworkInfo != null) {
			networkState = mNetworkInfo.isAvailable();
		}
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("state", String.valueOf(networkState));
		NUtil.sendDataToLua((Cocos2dxActivity)activity, luaCallback, data);
	}
	
	public static void checkNet(int luaCallback)
	{
		Activity activity = SDKGameManager.getActivity();
		// Stays GET_NET_TYPE_ERROR in these cases: no connectivity service, no active or available
		// network, a network that is not CONNECTED, or a type or subtype that is not listed below.
		String networkType = "GET_NET_TYPE_ERROR";
		try {
			ConnectivityManager connect = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connect != null) {
				NetworkInfo info = connect.getActiveNetworkInfo();
				if(info != null && info.isAvailable()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						// Mobile networks are reported by radio subtype, so an LTE connection
						// gives NETWORK_TYPE_LTE. Every other connection type goes to the second
						// switch.
						if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
							switch (info.getSubtype()) {
								case TelephonyManager.NETWORK_TYPE_CDMA : {
									networkType = "NETWORK_TYPE_CDMA";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_GPRS : {
									networkType = "NETWORK_TYPE_GPRS";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_EDGE : {
									networkType = "NETWORK_TYPE_EDGE";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_EVDO_0 : {
									networkType = "NETWORK_TYPE_EVDO_0";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_EVDO_A : {
									networkType = "NETWORK_TYPE_EVDO_A";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_1xRTT : {
									networkType = "NETWORK_TYPE_1xRTT";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_HSDPA : {
									networkType = "NETWORK_TYPE_HSDPA";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_HSPA : {
									networkType = "NETWORK_TYPE_HSPA";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_HSUPA : {
									networkType = "NETWORK_TYPE_HSUPA";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_UMTS : {
									networkType = "NETWORK_TYPE_UMTS";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_EVDO_B : {
									networkType = "NETWORK_TYPE_EVDO_B";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_LTE : {
									networkType = "NETWORK_TYPE_LTE";
									break;
								}
								case TelephonyManager.NETWORK_TYPE_UNKNOWN : {
									networkType = "NETWORK_TYPE_UNKNOWN";
									break;
								}
								// A mobile subtype that is not listed leaves the error value in
								// place.
								default:	
							}
						}
						else {
							// In this branch the type is never TYPE_MOBILE, so Wi-Fi and the
							// special mobile types are reported by connection type.
							switch (info.getType() ) {
								case ConnectivityManager.TYPE_WIFI: {
									networkType = "TYPE_WIFI";
									break;
								}
								case ConnectivityManager.TYPE_MOBILE_MMS: {
									networkType = "TYPE_MOBILE_MMS";
									break;
								}
								case ConnectivityManager.TYPE_MOBILE_SUPL: {
									networkType = "TYPE_MOBILE_SUPL";
									break;
								}
								case ConnectivityManager.TYPE_MOBILE_DUN: {
									networkType = "TYPE_MOBILE_DUN";
									break;
								}
								case ConnectivityManager.TYPE_MOBILE_HIPRI: {
									networkType = "TYPE_MOBILE_HIPRI";
									break;
								}
								case ConnectivityManager.TYPE_WIMAX: {
									networkType = "TYPE_WIMAX";
									break;
								}
								default:
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the query is reported as GET_NET_TYPE_EXCEPTION, so the Lua
			// side still gets a reply.
			networkType = "GET_NET_TYPE_EXCEPTION";
		}
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("networkType", networkType);
		NUtil.sendDataToLua((Cocos2dxActivity)activity, luaCallback, data);
	}
	
	public static void getDeviceMacAddress(int luaCallback)
	{
		Activity activity = SDKGameManager.getActivity();
		// This placeholder is sent when the Wi-Fi service or its connection info is missing.
		// Otherwise whatever getMacAddress returns is sent unchanged.
		String macAddress = "macAddress";
		WifiManager wifi = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				macAddress = info.getMacAddress();
			}
		}
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("macAddress", macAddress);
		NUtil.sendDataToLua((Cocos2dxActivity)activity, luaCallback, data);
	}
	
	public static void getDeviceImei(int luaCallback)
	{
		Activity activity = SDKGameManager.getActivity();			
		String imei = "imei";
		// With no activity, no system service can be queried, so an empty id is sent and the
		// method returns early.
		if (activity == null) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("imei", "");
			NUtil.sendDataToLua((Cocos2dxActivity)activity, luaCallback, data);
			return;
		}
		TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			imei = tm.getDeviceId();
		}							
		// A null or empty device id falls back to the ANDROID_ID setting. The placeholder "imei"
		// is not empty, so it is sent as is when there is no telephony service.
		if(imei == null || imei.isEmpty()) {
			imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("imei", imei);
		NUtil.sendDataToLua((Cocos2dxActivity)activity, luaCallback, data);
	}
	
    public static boolean isGpsEnable()
    {				
		// Only the GPS provider is checked, not network-based location.
		LocationManager locationManager = (LocationManager)GameActivity.getGameActivity().getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    
	public static void getLocalIpAddress(int luaCallback)
	{
		String ipaddress = "";
		try {
			// Walks every interface and address. Each non-loopback, non-link-local match
			// overwrites the previous one, so the last match in enumeration order is sent, IPv4 or
			// IPv6.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
			    NetworkInterface intf = en.nextElement();
			    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
			        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
			        	ipaddress = inetAddress.getHostAddress();
			        }
			    }
			}
		}
		catch (SocketException ex){
			// On a SocketException the error is printed and an empty string is sent.
			System.out.println(ex.toString());
		}
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("localIp", ipaddress);
		NUtil.sendDataToLua((Cocos2dxActivity)SDKGameManager.getActivity(), luaCallback, data);
	}
}
