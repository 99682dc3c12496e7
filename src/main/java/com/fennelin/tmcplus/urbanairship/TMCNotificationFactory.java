package com.fennelin.tmcplus.urbanairship;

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

/**
 * Builds every push notification on the one TMC_CHANNEL channel with fixed sound, vibration and
 * LED settings.
 */
public final class TMCNotificationFactory extends NotificationFactory {
    TMCNotificationFactory(Context context) {
        super(context);
    }

    @Override
    public final int getNextId(PushMessage message) {
        // Gives each message its own id, so notifications stack rather than replace one another.
        return NotificationIdGenerator.nextID();
    }

    @Override
    public final Notification createNotification(PushMessage message, int notificationId) {
        Context c = getContext();
        // A message with no alert text returns null, so no notification is posted for it.
        if (UAStringUtil.isEmpty(message.getAlert())) {
            return null;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c, "TMC_CHANNEL").setContentTitle(c.getString(R.string.str_tmc)).setContentText(message.getAlert()).setSmallIcon(R.drawable.ic_notification);
        builder.setColor(ContextCompat.getColor(c, R.color.theme_red));
        // Priority 1 is high priority, which lets the notification show as heads-up on older
        // Android versions.
        builder.setPriority(1);
        NotificationCompat.Builder builder2 = builder.setSound(RingtoneManager.getDefaultUri(2));
        NotificationCompat.Builder builder3 = builder2;
        // One second off, then one second on.
        builder3.setVibrate(new long[]{1000, 1000});
        // -65536 is 0xFFFF0000, opaque red; the lights go on 2000 ms and off 3000 ms.
        builder3.setLights(-65536, 2000, 3000);
        NotificationCompat.Builder builder4 = builder3;
        NotificationChannel notificationChannel;
        // Channels exist only on API 26 and later; creating one that already exists does nothing,
        // so calling this on every message is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) c.getSystemService("notification");
            if (notificationManager != null) {
                // Importance 4 is IMPORTANCE_HIGH; the user can change the importance once the
                // channel exists.
                notificationChannel = new NotificationChannel("TMC_CHANNEL", c.getString(R.string.str_tmc), 4);
                notificationManager.createNotificationChannel(notificationChannel);
                builder4.setChannelId("TMC_CHANNEL");
                builder4.setGroup("TMC_GROUP_KEY");
            }
        }
        // Attaches the library's extender so action buttons and tracking still work with this
        // custom builder.
        builder4.extend(new ActionsNotificationExtender(c, message, notificationId));
        return builder4.build();
    }
}
