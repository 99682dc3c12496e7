// Stand-in for Urban Airship's com.urbanairship.UAirship (the SDK is not served): the one flying
// instance, holding the app context, the config options and the push manager. Sends nothing.
package com.urbanairship;

import android.content.Context;

import com.urbanairship.push.PushManager;

public class UAirship {
    private static UAirship sharedAirship;
    private static Context applicationContext;

    private final AirshipConfigOptions options;
    private final PushManager pushManager = new PushManager();

    private UAirship(AirshipConfigOptions options) {
        this.options = options;
    }

    static synchronized UAirship takeOff(Context context, AirshipConfigOptions options) {
        applicationContext = context.getApplicationContext();
        sharedAirship = new UAirship(options);
        return sharedAirship;
    }

    public static boolean isFlying() {
        return sharedAirship != null;
    }

    public static UAirship shared() {
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return options;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
