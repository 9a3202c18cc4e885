// Stand-in for the AMap search SDK (com.amap.api.services.geocoder) reverse-geocode result; written from this app's callers.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress regeocodeAddress = new RegeocodeAddress();

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
