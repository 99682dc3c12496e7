package com.fennelin.tmcplus.urbanairship;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.ab;

import com.fennelin.tmcplus.R;
import com.urbanairship.push.a.f;
import com.urbanairship.push.k;
import com.urbanairship.util.j;
import com.urbanairship.util.o;

/**
 * Builds every push notification on the one TMC_CHANNEL channel with fixed sound, vibration and
 * LED settings.
 */
public final class TMCNotificationFactory extends f {
    TMCNotificationFactory(Context context) {
        super(context);
    }

    @Override
    public final int a(k message) {
        // Gives each message its own id, so notifications stack rather than replace one another.
        return j.a();
    }

    @Override
    public final Notification a(k message, int notificationId) {
        // A message with no alert text returns null, so no notification is posted for it.
        if (o.a(message.e())) {
            return null;
        }
        ab.d builder = new ab.d(c, "TMC_CHANNEL").a(c.getString(R.string.str_tmc)).b(message.e()).a(R.drawable.ic_notification);
        builder.B = android.support.v4.a.a_2.c(c, R.color.theme_red);
        // Priority 1 is high priority, which lets the notification show as heads-up on older
        // Android versions.
        builder.k = 1;
        ab.d builder2 = builder.a(RingtoneManager.getDefaultUri(2));
        ab.d builder3 = builder2;
        // One second off, then one second on.
        builder3.M.vibrate = new long[]{1000, 1000};
        // -65536 is 0xFFFF0000, opaque red.
        builder3.M.ledARGB = -65536;
        builder3.M.ledOnMS = 2000;
        builder3.M.ledOffMS = 3000;
        // Sets the lights-on flag (bit 1) only when both on and off times are nonzero, as the
        // support builder does; here that is 2000 and 3000 ms, so the flag is 1.
        int i = (builder3.M.ledOnMS == 0 || builder3.M.ledOffMS == 0) ? 0 : 1;
        builder3.M.flags = (builder3.M.flags & (-2)) | i;
        ab.d builder4 = builder3.a();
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
                builder4.H = "TMC_CHANNEL";
                builder4.t = "TMC_GROUP_KEY";
            }
        }
        // Attaches the library's extender so action buttons and tracking still work with this
        // custom builder.
        builder4.a(new com.urbanairship.push.a.a_2(c, message, notificationId));
        return builder4.b();
    }
}
