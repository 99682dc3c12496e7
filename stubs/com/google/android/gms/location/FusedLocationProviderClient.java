// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient (not
// served): the device's last location is the one last given to setMockLocation (by a test or the
// start), process-wide; by default there is none and getLastLocation gives null.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private static Location lastLocation;

    public Task<Location> getLastLocation() {
        return Task.forResult(lastLocation);
    }

    public Task<Void> setMockLocation(Location location) {
        lastLocation = location;
        return Task.forResult(null);
    }
}
