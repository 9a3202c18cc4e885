// Stand-in for the AMap SDK (com.amap.api.maps.model) marker: keeps its place, texts and object; no
// info window is ever drawn. Written from this app's callers.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {

    private final List<Marker> markers;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private Object object;
    private Animation animation;

    /** A marker shown on a map whose markers are the list given. */
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.markers = markers;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public void remove() {
        markers.remove(this);
    }

    /** Pins the marker to a screen point; with nothing rendered, its coordinate stays as it was. */
    public void setPositionByPixels(int x, int y) {
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Always false here, even after testTap returns a window; the real marker reports true while
     * its info window is open.
     */
    public boolean isInfoWindowShown() {
        return false;
    }

    public void hideInfoWindow() {
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        return animation != null;
    }
}
