// Stand-in for the AMap SDK (com.amap.api.maps.model) icon factory; nothing is drawn. Written from this app's callers.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
