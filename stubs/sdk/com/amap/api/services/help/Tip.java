// Stand-in for the AMap search SDK (com.amap.api.services.help) input tip; written from this app's callers.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private LatLonPoint point;
    private String name;
    private String address;

    /** A tip as a test builds it for Inputtips.testTips. */
    public Tip(String name, String address, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "name:" + name + " address:" + address;
    }
}
