// Stand-in for the AMap SDK (com.amap.api.maps.model.animation) scale animation; nothing is drawn. Written from this app's callers.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
