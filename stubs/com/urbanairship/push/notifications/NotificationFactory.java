// Stand-in for Urban Airship's com.urbanairship.push.notifications.NotificationFactory (the SDK is
// not served): the app subclasses it to build the notification for a push message.
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;

import com.urbanairship.push.PushMessage;
import com.urbanairship.util.NotificationIdGenerator;

public abstract class NotificationFactory {
    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public int getNextId(PushMessage message) {
        return NotificationIdGenerator.nextID();
    }

    public abstract Notification createNotification(PushMessage message, int notificationId);
}
