// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsRequest and its
// Builder (not served).
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    public static final class Builder {
        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
