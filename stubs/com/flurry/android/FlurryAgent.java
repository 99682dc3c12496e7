// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent; also written in the code as the
// obfuscated com.c.a.b_2 and as com.events.core.EventTracker). It writes the events to the local log
// and sends nothing anywhere.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
        Log.i("FlurryAgent", eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("FlurryAgent", eventId + " " + parameters);
    }
}
