package com.fennelin.tmcplus.urbanairship;

import com.urbanairship.d_2;
import com.urbanairship.push.k;

/**
 * Each callback only builds a message string and discards it, so nothing is logged or acted on.
 */
public class TMCAirshipReceiver extends d_2 {
    @Override
    protected final void a(d_2.b_2 notification) {
        new StringBuilder("Notification posted. Alert: ").append(notification.a.e()).append(". NotificationId: ").append(notification.b);
    }

    @Override
    protected final boolean b(d_2.b_2 notification) {
        new StringBuilder("Notification opened. Alert: ").append(notification.a.e()).append(". NotificationId: ").append(notification.b);
        return false;
    }

    @Override
    protected final boolean a(d_2.b_2 notification, d_2.a_2 actionButton) {
        new StringBuilder("Notification action button opened. Button ID: ").append(actionButton.a).append(". NotificationId: ").append(notification.b);
        return false;
    }

    @Override
    protected final void c(d_2.b_2 notification) {
        new StringBuilder("Notification dismissed. Alert: ").append(notification.a.e()).append(". Notification ID: ").append(notification.b);
    }

    @Override
    protected final void a(k message, boolean notificationPosted) {
        new StringBuilder("Received push message. Alert: ").append(message.e()).append(". posted notification: ").append(notificationPosted);
    }

    @Override
    protected final void a(String channelID) {
        new StringBuilder("Channel created. Channel Id:").append(channelID).append(".");
    }

    @Override
    protected final void b(String channelID) {
        new StringBuilder("Channel updated. Channel Id:").append(channelID).append(".");
    }
}
