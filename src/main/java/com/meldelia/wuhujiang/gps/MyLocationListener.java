package com.meldelia.wuhujiang.gps;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.meldelia.wuhujiang.GameActivity;

/**
 * Takes one fix, stops the location client and lets the game ask for a location again.
 */
public class MyLocationListener implements BDLocationListener {
	private final LocationClient client;

	public MyLocationListener(LocationClient client) {
		this.client = client;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		System.out.println("location latitude=" + location.getLatitude() + " longitude=" + location.getLongitude());
		client.stop();
		GameActivity.getGameActivity().getHandler().setGettingGPSInfo(false);
	}
}
