// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor (not
// served): the image of a marker, as a drawable resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
