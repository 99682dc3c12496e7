// Stand-in for Urban Airship's com.urbanairship.push.PushManager (the SDK is not served). It
// registers with no push service and sends nothing anywhere; deliverPush hands a push message to
// the app as the SDK does on receipt: the app's NotificationFactory builds the notification, it is
// posted, and the app's AirshipReceiver is told by broadcast.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.AirshipReceiver;
import com.urbanairship.UAirship;
import com.urbanairship.push.notifications.NotificationFactory;

public class PushManager {
    private boolean userNotificationsEnabled;
    private NotificationFactory notificationFactory;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void setNotificationFactory(NotificationFactory factory) {
        notificationFactory = factory;
    }

    public void deliverPush(PushMessage message) {
        Context context = UAirship.getApplicationContext();
        int postedId = -1;
        if (userNotificationsEnabled && notificationFactory != null) {
            int id = notificationFactory.getNextId(message);
            Notification notification = notificationFactory.createNotification(message, id);
            if (notification != null) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
                postedId = id;
            }
        }
        context.sendBroadcast(new Intent(AirshipReceiver.ACTION_PUSH_RECEIVED)
                .setPackage(context.getPackageName())
                .putExtra(AirshipReceiver.EXTRA_PUSH_MESSAGE_BUNDLE, message.getPushBundle())
                .putExtra(AirshipReceiver.EXTRA_NOTIFICATION_ID, postedId));
    }
}
