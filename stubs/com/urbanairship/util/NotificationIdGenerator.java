// Stand-in for Urban Airship's com.urbanairship.util.NotificationIdGenerator (the SDK is not
// served): a new notification id on each call.
package com.urbanairship.util;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationIdGenerator {
    private static final AtomicInteger nextId = new AtomicInteger(1000);

    public static int nextID() {
        return nextId.getAndIncrement();
    }
}
