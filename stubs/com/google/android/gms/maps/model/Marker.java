// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker (not served): a marker
// that a GoogleMap stand-in keeps.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
