// Stand-in for the AMap search SDK (com.amap.api.services.geocoder) geocoder: the app only implements
// its listener and never starts a search. Written from this app's callers.
package com.amap.api.services.geocoder;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
