// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model), not served: a marker kept by the stand-in map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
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

    /** The icon's hue; a marker without an icon has the default marker's hue, red (0). */
    public float getHue() {
        return icon == null ? 0f : icon.hue;
    }
}
