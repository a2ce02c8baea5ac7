/*
 * Stand-in for the location service's client options (a device service that can't be had here): it keeps
 * what it is set; LocationClient reads whether GPS is open.
 */
package com.baidu.location;

public class LocationClientOption {
    private boolean mOpenGps;
    private String mProdName;
    private String mServiceName;
    private int mScanSpan;
    private boolean mCacheDisabled;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    boolean isOpenGps() {
        return mOpenGps;
    }

    public void setProdName(String prodName) {
        mProdName = prodName;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void disableCache(boolean cacheDisabled) {
        mCacheDisabled = cacheDisabled;
    }
}
