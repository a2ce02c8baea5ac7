/*
 * Stand-in for the location service's client library (a device service that can't be had here). It asks
 * no network: start and requestLocation deliver one fix to the registered listeners on the main looper,
 * taken from Android's LocationManager: the last known location of the GPS provider when the option opens
 * GPS, else of the network provider. stop stops; a stopped client delivers nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
    }

    public void requestLocation() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverLastKnownLocation();
            }
        });
    }

    private void deliverLastKnownLocation() {
        if (!mStarted) {
            return;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String provider = mOption.isOpenGps() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location fix = manager.getLastKnownLocation(provider);
        if (fix == null) {
            System.out.println("[location] no last known location from " + provider);
            return;
        }
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude());
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
