/*
 * Delivers pushes through the Urban Airship PushManager and reads what Robolectric's
 * NotificationManager shadow recorded. A push with an alert must post exactly one notification
 * titled with the app's str_tmc string and carrying the alert as text on TMC_CHANNEL. A push with
 * an empty bundle must post none.
 */
package com.fennelin.tmcplus.urbanairship;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void deliveredPushIsPostedWithAppTitleAndMessageTextOnTmcChannel() {
        Application app = RuntimeEnvironment.getApplication();

        Bundle push = new Bundle();
        push.putString(PushMessage.EXTRA_ALERT, "Your card has been topped up");
        UAirship.shared().getPushManager().deliverPush(new PushMessage(push));
        // Idling the main looper lets any work the delivery posted there finish before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(com.fennelin.tmcplus.R.string.str_tmc), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your card has been topped up", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("TMC_CHANNEL", notification.getChannelId());
    }

    @Test
    public void pushWithoutAlertPostsNothing() {
        Application app = RuntimeEnvironment.getApplication();

        // An empty bundle carries no EXTRA_ALERT, so there is no message text to show.
        UAirship.shared().getPushManager().deliverPush(new PushMessage(new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
