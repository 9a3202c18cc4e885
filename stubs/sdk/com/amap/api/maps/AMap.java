// Stand-in for the AMap SDK (com.amap.api.maps) map, whose real renderer is native code this host
// can't run. It keeps the camera, markers, listeners and settings; each camera move (and the map's
// first load) is reported to the camera listener on the main thread once it settles; my-location
// turns its LocationSource on (activate) and off (deactivate) as the real map does. Nothing is
// drawn or touched, so no map or drag events come, and a marker tap only through a test's testTap.
// Written from this app's callers.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private CameraPosition camera;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerDragListener markerDragListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private Location myLocation;
    private boolean destroyed;

    AMap(CameraPosition camera) {
        this.camera = camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        updateLocationSource();
    }

    /** The location dot is not drawn, so its style changes nothing. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        cameraSettled();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /**
     * The flag is ignored here; the real map keeps its my-location overlay only when it is true.
     */
    public void clear(boolean isKeepMyLocationOverlay) {
        markers.clear();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The markers on the map. */
    public List<Marker> getMapScreenMarkers() {
        // Gives every marker added, in view or not, unlike the real map, which gives only those on
        // the current screen.
        return new ArrayList<>(markers);
    }

    /**
     * Test hook: a tap on the marker, as the real map reports it: its click listener, then, unless
     * that consumed the tap, its info window, which is returned (null if none).
     */
    public View testTap(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return null;
        return infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
    }

    /** Reports the current camera to the camera listener once the main thread gets to it. */
    void cameraSettled() {
        CameraPosition settled = camera;
        MAIN.post(() -> {
            if (!destroyed && cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(settled);
                cameraChangeListener.onCameraChangeFinish(settled);
            }
        });
    }

    void destroy() {
        destroyed = true;
        updateLocationSource();
    }

    private void updateLocationSource() {
        boolean wanted = myLocationEnabled && locationSource != null && !destroyed;
        if (wanted && !locationActive) {
            locationActive = true;
            locationSource.activate(location -> myLocation = location);
        } else if (!wanted && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }
}
