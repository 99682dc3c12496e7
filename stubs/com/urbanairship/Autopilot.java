// Stand-in for Urban Airship's com.urbanairship.Autopilot (the SDK is not served): at app start it
// makes the app's autopilot named in the manifest meta-data, takes off with its options and tells
// it when the stand-in is ready. It sends nothing anywhere.
package com.urbanairship;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Autopilot {
    public static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }

    public void onAirshipReady(UAirship airship) {
    }

    public static synchronized void automaticTakeOff(Context context) {
        if (UAirship.isFlying() && UAirship.getApplicationContext() == context.getApplicationContext()) return;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString(AUTOPILOT_MANIFEST_KEY);
            if (name == null) return;
            Autopilot autopilot = (Autopilot) Class.forName(name).getDeclaredConstructor().newInstance();
            UAirship airship = UAirship.takeOff(context, autopilot.createAirshipConfigOptions(context));
            autopilot.onAirshipReady(airship);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Unable to take off with the autopilot", e);
        }
    }
}
