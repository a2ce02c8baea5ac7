package com.meldelia.wuhujiang.notification.notifyObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One notification of the list the notification server sends:
 * {"id":N,"title":"…","message":"…","url":"…","time":"epoch ms","versionCodes":[codes it is meant for]}.
 */
public class NotifyObject {
	private int id;
	private String title;
	private String message;
	private String url;
	private String time;
	private JSONArray versionCodes;

	public void loadJson(JSONObject json) throws JSONException {
		id = json.getInt("id");
		title = json.optString("title");
		message = json.optString("message");
		url = json.optString("url");
		time = json.getString("time");
		versionCodes = json.getJSONArray("versionCodes");
	}

	public boolean isVersionInVersionCodeList(int versionCode) {
		for (int i = 0; i < versionCodes.length(); i++) {
			if (versionCodes.optInt(i, -1) == versionCode) {
				return true;
			}
		}
		return false;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getUrl() {
		return url;
	}

	public String getTime() {
		return time;
	}
}
