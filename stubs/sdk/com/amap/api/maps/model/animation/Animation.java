// Stand-in for the AMap SDK (com.amap.api.maps.model.animation) marker animation; nothing is drawn. Written from this app's callers.
package com.amap.api.maps.model.animation;

public class Animation {

    public void setDuration(long duration) {
    }
}
