// Stand-in for Urban Airship's com.urbanairship.push.notifications.ActionsNotificationExtender (the
// SDK is not served). The stand-in's messages carry no action buttons, so it leaves the builder as is.
package com.urbanairship.push.notifications;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.urbanairship.push.PushMessage;

public class ActionsNotificationExtender implements NotificationCompat.Extender {
    public ActionsNotificationExtender(Context context, PushMessage message, int notificationId) {
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        return builder;
    }
}
