// Stand-in for Urban Airship's com.urbanairship.AirshipReceiver (the SDK is not served): the app's
// manifest receiver for push events. The stand-in's PushManager broadcasts each delivered push to
// it, and it hands the push (and the notification posted for it) to the callbacks below.
package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.push.PushMessage;

public class AirshipReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.RECEIVED";
    public static final String EXTRA_PUSH_MESSAGE_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE";
    public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the push-received broadcast is handled, so this stub itself never calls the opened,
        // dismissed or channel callbacks below, as the SDK does.
        if (!ACTION_PUSH_RECEIVED.equals(intent.getAction())) return;
        PushMessage message = new PushMessage(intent.getBundleExtra(EXTRA_PUSH_MESSAGE_BUNDLE));
        int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
        onPushReceived(context, message, notificationId != -1);
        if (notificationId != -1) {
            onNotificationPosted(context, new NotificationInfo(message, notificationId));
        }
    }

    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
    }

    protected void onNotificationPosted(Context context, NotificationInfo notificationInfo) {
    }

    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        return false;
    }

    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo, ActionButtonInfo actionButtonInfo) {
        return false;
    }

    protected void onNotificationDismissed(Context context, NotificationInfo notificationInfo) {
    }

    protected void onChannelCreated(Context context, String channelId) {
    }

    protected void onChannelUpdated(Context context, String channelId) {
    }

    public static class NotificationInfo {
        private final PushMessage message;
        private final int notificationId;

        NotificationInfo(PushMessage message, int notificationId) {
            this.message = message;
            this.notificationId = notificationId;
        }

        public PushMessage getMessage() {
            return message;
        }

        public int getNotificationId() {
            return notificationId;
        }
    }

    public static class ActionButtonInfo {
        private final String buttonId;

        ActionButtonInfo(String buttonId) {
            this.buttonId = buttonId;
        }

        public String getButtonId() {
            return buttonId;
        }
    }
}
