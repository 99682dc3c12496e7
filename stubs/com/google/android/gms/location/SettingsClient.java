// Stand-in for Google Play services' com.google.android.gms.location.SettingsClient (not served): the
// stand-in's location settings are always satisfied.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;

public class SettingsClient {
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Task.forResult(new LocationSettingsResponse());
    }
}
