// Stand-in for the AMap search SDK (com.amap.api.services.geocoder) reverse-geocoded address; written from this app's callers.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final List<PoiItem> pois = new ArrayList<>();

    public List<PoiItem> getPois() {
        return pois;
    }
}
