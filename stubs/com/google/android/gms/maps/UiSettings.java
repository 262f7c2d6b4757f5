// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps), not served: whether the map takes gestures.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
