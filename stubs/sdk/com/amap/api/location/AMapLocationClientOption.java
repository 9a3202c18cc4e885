// Stand-in for the AMap location SDK (com.amap.api.location) client options: the stand-in client
// has no device to tune, so the options change nothing. Written from this app's callers.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
