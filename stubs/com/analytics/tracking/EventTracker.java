// Stand-in for the mobile analytics "track action with context data" call (written in the code as the
// obfuscated com.a.a.d.b, as com.analytics.tracker.EventTracker, com.analytics.tracking.EventTracker and
// com.metrics.core.ActionTracker). It writes the actions to the local log and sends nothing anywhere.
package com.analytics.tracking;

import android.util.Log;

import java.util.Map;

public final class EventTracker {

    private EventTracker() {
    }

    public static void trackEvent(String action, Map<String, Object> contextData) {
        Log.i("EventTracker", action + " " + contextData);
    }
}
