// Stand-in for the AMap location SDK (com.amap.api.location) location fix; written from this app's
// callers. Tests build one (setLatitude/setLongitude of Location plus the setters here) for
// AMapLocationClient.testLocation.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String poiName;
    private String province;
    private String city;
    private String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0: a good fix. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "";
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
