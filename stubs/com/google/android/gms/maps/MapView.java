// Stand-in for Google Maps' MapView (com.google.android.gms.maps), not served: an empty view holding a stand-in
// GoogleMap, which is ready from onCreate to onDestroy; it keeps the camera across onSaveInstanceState/onCreate.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "MapView.camera.latitude";
    private static final String KEY_LNG = "MapView.camera.longitude";
    private static final String KEY_ZOOM = "MapView.camera.zoom";

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map.getMapAsync(callback);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getFloat(KEY_ZOOM)));
        }
        map.setReady(true);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(KEY_LAT, map.getCameraPosition().target.latitude);
        outState.putDouble(KEY_LNG, map.getCameraPosition().target.longitude);
        outState.putFloat(KEY_ZOOM, map.getCameraPosition().zoom);
    }

    public void onResume() {
        // Nothing is drawn, so there is nothing to resume.
    }

    public void onLowMemory() {
        // Nothing is drawn, so there is nothing to free.
    }

    public void onDestroy() {
        map.setReady(false);
    }
}
