// Stand-in for the AMap SDK (com.amap.api.maps.model) my-location style: the location dot is not
// drawn, so the style changes nothing. Written from this app's callers.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
