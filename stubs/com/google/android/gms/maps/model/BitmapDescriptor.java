// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model), not served: a marker icon, here just its hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
