/*
 * Configures Airship at startup and then installs this app's notification handling. The SDK calls
 * createAirshipConfigOptions for the options first and onAirshipReady once the SDK is ready.
 */
package com.fennelin.tmcplus.urbanairship;

import android.util.Log;
import android.content.Context;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class TMCAutoPilot extends Autopilot {
    @Override
    public final AirshipConfigOptions createAirshipConfigOptions(Context context) {
        AirshipConfigOptions.Builder builder = new AirshipConfigOptions.Builder();
        builder.setDevelopmentAppKey("AIRSHIP_CREDENTIAL_PLACEHOLDER_1");
        builder.setDevelopmentAppSecret("AIRSHIP_CREDENTIAL_PLACEHOLDER_2");
        builder.setProductionAppKey("AIRSHIP_CREDENTIAL_PLACEHOLDER_3");
        builder.setProductionAppSecret("AIRSHIP_CREDENTIAL_PLACEHOLDER_4");
        builder.setDevelopmentLogLevel(Log.DEBUG);
        builder.setProductionLogLevel(Log.ERROR);
        // With in-production set to true, the production key, secret and ERROR log level apply;
        // the development values apply only when this is false.
        builder.setInProduction(true);
        builder.setFcmSenderId("SENDER_ID_PLACEHOLDER");
        // The default channel id must match the id that TMCNotificationFactory creates and
        // assigns.
        builder.setNotificationChannel("TMC_CHANNEL");
        return builder.build();
    }

    @Override
    public final void onAirshipReady(UAirship airship) {
        airship.getPushManager().setUserNotificationsEnabled(true);
        // From here on every push is rendered by TMCNotificationFactory, which builds with the
        // application context.
        airship.getPushManager().setNotificationFactory(new TMCNotificationFactory(UAirship.getApplicationContext()));
    }
}
