package com.fennelin.tmcplus.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.common.internal.ad;

public final class LocationHelper
{
    com.google.android.gms.location.b_2 locationClient;

    private LocationCallback callback;

    android.support.v7.app.e activity;

    /**
     * The location client is obtained from the activity once. Callbacks later run against this
     * same activity.
     */
    public LocationHelper(android.support.v7.app.e activity, LocationCallback locationCallback) {
        locationClient = com.google.android.gms.location.e.b(activity);
        callback = locationCallback;
        this.activity = activity;
    }

    /**
     * Results arrive through LocationCallback. Failure paths report (0, 0), which cannot be told
     * from a real fix at that point.
     */
    public final void requestLocation()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int canAccess =
                    android.support.v4.app.a_2.a((Context) activity, Manifest.permission.ACCESS_COARSE_LOCATION);

            // Without coarse-location permission on API 23+, this returns after the a_2.a call,
            // and no location follows from this call.
            if(canAccess != PackageManager.PERMISSION_GRANTED) {
                android.support.v4.app.a_2.a(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        222);
                return;
            }
        }

        // check the location settings first, the location is requested once they are satisfied
        com.google.android.gms.location.f.a_2 settingsBuilder = new com.google.android.gms.location.f.a_2();
        com.google.android.gms.location.f settingsRequest = new com.google.android.gms.location.f(
                settingsBuilder.a, settingsBuilder.b, settingsBuilder.c, null);

        com.google.android.gms.common.api.e locationGAPI =
                com.google.android.gms.location.e.a(activity);

        // Both listeners are attached with the activity, so their results are tied to it.
        ad.a(com.google.android.gms.location.e.d.a(locationGAPI.e_3, settingsRequest),
                        new com.google.android.gms.location.g())
                .a(activity, new LocationConnectedListener(this))
                .a(activity, new LocationFailureListener(this));
    }

    final void notifyLocation(double lat, double lon)
    {
        callback.onLocationReceived(lat, lon);
    }


    public interface LocationCallback
    {
        void onLocationReceived(double latitude, double longitude);
    }


}
