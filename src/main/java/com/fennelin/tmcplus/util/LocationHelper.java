/*
 * Requests a single location fix for an activity and delivers it to a LocationCallback.
 * requestLocation checks coarse-location permission first, then the location settings. On success,
 * LocationConnectedListener reads the last known location; on failure, LocationFailureListener
 * either starts settings resolution or reports (0, 0). The listeners read the package-private
 * client and activity fields and report back through notifyLocation.
 */
package com.fennelin.tmcplus.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

public final class LocationHelper
{
    /**
     * Request code that the failure listener passes to startResolutionForResult, and which the
     * activity receives in its activity result.
     */
    static final int REQUEST_CHECK_SETTINGS = 223;

    FusedLocationProviderClient locationClient;

    private LocationCallback callback;

    AppCompatActivity activity;

    public LocationHelper(AppCompatActivity activity, LocationCallback locationCallback) {
        locationClient = LocationServices.getFusedLocationProviderClient(activity);
        callback = locationCallback;
        this.activity = activity;
    }

    public final void requestLocation()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int canAccess =
                    ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

            // Without coarse-location permission on API 23+, this returns after the permission request,
            // and no location follows from this call.
            if(canAccess != PackageManager.PERMISSION_GRANTED) {
                // 222 is the request code the activity receives in its permission result callback.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        222);
                return;
            }
        }

        // check the location settings first, the location is requested once they are satisfied
        LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
        // No LocationRequest is added before build, so the settings check runs against an empty
        // request.
        LocationSettingsRequest settingsRequest = settingsBuilder.build();

        SettingsClient locationGAPI =
                LocationServices.getSettingsClient(activity);

        locationGAPI.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(activity, new LocationConnectedListener(this))
                .addOnFailureListener(activity, new LocationFailureListener(this));
    }

    final void notifyLocation(double lat, double lon)
    {
        // Real fixes and the (0, 0) fallback both arrive here, so the callback gets the same
        // values for a failure as for a fix at those coordinates.
        callback.onLocationReceived(lat, lon);
    }


    public interface LocationCallback
    {
        void onLocationReceived(double latitude, double longitude);
    }


}
