/*
 * Turns Airship push messages into Android notifications with the app's title, icon, colour,
 * sound, vibration and lights. Ids come from Airship's generator. On Android O and later the
 * factory also registers the high-importance "TMC_CHANNEL" channel and attaches the notification
 * to it. Airship action buttons from the message are added last.
 */
package com.fennelin.tmcplus.urbanairship;

import android.graphics.Color;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.fennelin.tmcplus.R;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.ActionsNotificationExtender;
import com.urbanairship.push.notifications.NotificationFactory;
import com.urbanairship.util.NotificationIdGenerator;
import com.urbanairship.util.UAStringUtil;

public final class TMCNotificationFactory extends NotificationFactory {
    TMCNotificationFactory(Context context) {
        super(context);
    }

    @Override
    public final int getNextId(PushMessage message) {
        // Each push gets a fresh id from Airship's generator, so a new push does not replace an
        // earlier notification.
        return NotificationIdGenerator.nextID();
    }

    @Override
    public final Notification createNotification(PushMessage message, int notificationId) {
        Context context = getContext();
        // Returning null for an empty or missing alert means no notification is shown for this
        // push.
        if (UAStringUtil.isEmpty(message.getAlert())) {
            return null;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "TMC_CHANNEL").setContentTitle(context.getString(R.string.str_tmc)).setContentText(message.getAlert()).setSmallIcon(R.drawable.ic_notification);
        builder.setColor(ContextCompat.getColor(context, R.color.theme_red));
        // High priority lets the notification show as heads-up on older Android versions.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The pattern's first value is the delay before vibrating: wait 1000 ms, then vibrate for
        // 1000 ms.
        builder.setVibrate(new long[]{1000, 1000});
        // Red lights, on 2000 ms and off 3000 ms.
        builder.setLights(Color.RED, 2000, 3000);
        NotificationChannel notificationChannel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // The user can change the importance once the channel exists.
                notificationChannel = new NotificationChannel("TMC_CHANNEL", context.getString(R.string.str_tmc), NotificationManager.IMPORTANCE_HIGH);
                // This runs for every push; creating a channel whose id already exists does not
                // reset the settings the user chose.
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId("TMC_CHANNEL");
                builder.setGroup("TMC_GROUP_KEY");
            }
        }
        // Adds the action buttons defined in the push message, tied to this notification id so the
        // SDK can match taps to it.
        builder.extend(new ActionsNotificationExtender(context, message, notificationId));
        return builder.build();
    }
}
