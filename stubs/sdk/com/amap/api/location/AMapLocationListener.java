// Stand-in for the AMap location SDK (com.amap.api.location) fix listener; written from this app's callers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
