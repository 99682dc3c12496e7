/*
 * Receives push and notification lifecycle callbacks from the Airship SDK. Each callback builds a
 * text description from the alert, notification id, button id or channel id it is given. Nothing
 * else happens in these callbacks, and no state is kept between them. Both open callbacks return
 * false, so neither opening is reported as handled here.
 */
package com.fennelin.tmcplus.urbanairship;

import android.content.Context;

import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

public class TMCAirshipReceiver extends AirshipReceiver {
    @Override
    protected final void onNotificationPosted(Context context, NotificationInfo notification) {
        new StringBuilder("Notification posted. Alert: ").append(notification.getMessage().getAlert()).append(". NotificationId: ").append(notification.getNotificationId());
    }

    @Override
    protected final boolean onNotificationOpened(Context context, NotificationInfo notification) {
        new StringBuilder("Notification opened. Alert: ").append(notification.getMessage().getAlert()).append(". NotificationId: ").append(notification.getNotificationId());
        return false;
    }

    @Override
    protected final boolean onNotificationOpened(Context context, NotificationInfo notification, ActionButtonInfo actionButton) {
        new StringBuilder("Notification action button opened. Button ID: ").append(actionButton.getButtonId()).append(". NotificationId: ").append(notification.getNotificationId());
        return false;
    }

    @Override
    protected final void onNotificationDismissed(Context context, NotificationInfo notification) {
        new StringBuilder("Notification dismissed. Alert: ").append(notification.getMessage().getAlert()).append(". Notification ID: ").append(notification.getNotificationId());
    }

    @Override
    protected final void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
        new StringBuilder("Received push message. Alert: ").append(message.getAlert()).append(". posted notification: ").append(notificationPosted);
    }

    @Override
    protected final void onChannelCreated(Context context, String channelID) {
        new StringBuilder("Channel created. Channel Id:").append(channelID).append(".");
    }

    @Override
    protected final void onChannelUpdated(Context context, String channelID) {
        new StringBuilder("Channel updated. Channel Id:").append(channelID).append(".");
    }
}
