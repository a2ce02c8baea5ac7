/*
 * Stand-in for the location service's listener type (a device service that can't be had here): what
 * LocationClient hands a fix to.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
