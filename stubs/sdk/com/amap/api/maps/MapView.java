// Stand-in for the AMap SDK (com.amap.api.maps) map view: an empty FrameLayout holding an AMap
// (see AMap for what it does). Written from this app's callers.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private final AMap map;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(new CameraPosition(new LatLng(0, 0), 10, 0, 0));
    }

    public MapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(options.camera != null ? options.camera : new CameraPosition(new LatLng(0, 0), 10, 0, 0));
    }

    public AMap getMap() {
        return map;
    }

    /** The map loads: its first camera is reported once settled. */
    public void onCreate(Bundle savedInstanceState) {
        map.cameraSettled();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    /** Nothing of a map with no tiles needs saving. */
    public void onSaveInstanceState(Bundle outState) {
    }
}
