// Stand-in for Google Play services' com.google.android.gms.maps.UiSettings (not served).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        // Only stored; Play services turns the gestures off.
        allGesturesEnabled = enabled;
    }
}
