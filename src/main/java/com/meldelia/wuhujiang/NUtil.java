/*
 * Converts between the JSON strings passed in from Lua and Android Bundles. Requests become
 * Messages for a Handler, with an optional Lua callback id attached. Results travel back as JSON
 * text to a Lua function on the GL thread.
 */
package com.meldelia.wuhujiang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NUtil {
	private static final String tag = "NUtil";

	/**
	 * Every value is stored as a string, e.g. {"serverId":3} becomes "3", so readers must use
	 * getString. An empty object gives an empty Bundle, while malformed JSON returns null.
	 */
	public static Bundle parseParams(String json){
		Bundle params = null;
		try {
			JSONObject object = new JSONObject(json);
			params = new Bundle();

			JSONArray names = object.names();
			int size = names == null ? 0 : names.length();
			for (int i = 0; i < size; i++) {
				String name = names.getString(i);
				String value = object.getString(name);
				params.putString(name, value);
				Log.i(tag,
						String.format("接收到调用参数：%s=%s", name, value));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			params = null;
		}
		return params;
	}
	/**
	 * A null handler drops the request silently. A luaFunction of 0 means no callback; any other
	 * id is stored under "luaCallbackFunction", even when json is null or fails to parse.
	 */
	public static void handleMsg(int what,String json,int luaFunction,Handler handler){
		if (handler == null) {
			return;
		} 
		Message msg =new Message();
		msg.what=what;
		Bundle params = null;
		if (json != null) {
			 params = NUtil.parseParams(json);
		}
		if (luaFunction != 0) {
			if (params == null) {
				params = new Bundle();
			}
			params.putInt("luaCallbackFunction", luaFunction);
		}
		if(params!=null)msg.setData(params);
		handler.sendMessage(msg);
	}
	/**
	 * Builds a flat JSON object by hand with quoted keys and values, e.g. {"a":"1"}. The callback
	 * runs on the GL thread and is released right after use, so each id works only once; an id of
	 * 0 sends nothing.
	 */
	public static void sendDataToLua(Cocos2dxActivity activity,final int luaCallBackFunction,HashMap<String, String>  data) {
		StringBuilder sb=new StringBuilder();
		sb.append("{");
		for (Map.Entry<String, String> entry : data.entrySet()) {
			sb.append(JSONObject.quote(entry.getKey())).append(":").append(JSONObject.quote(String.valueOf(entry.getValue()))).append(",");
		}
		// drop the trailing comma
		if (!data.isEmpty()) {
			sb=sb.deleteCharAt(sb.length()-1);
		}
		sb.append("}");
		final String json = sb.toString();
		Log.i("SDKAbstract", String.format("sendDatatoLua data=%s",json));
		if (luaCallBackFunction != 0) {
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
							luaCallBackFunction,json);
					Cocos2dxLuaJavaBridge
							.releaseLuaFunction(luaCallBackFunction);
				}
			});
		}
	}
}
