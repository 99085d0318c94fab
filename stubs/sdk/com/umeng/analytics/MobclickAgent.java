// Stand-in for the Umeng analytics SDK: counts events in memory (nowhere to send them); a test reads getEventCount.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class MobclickAgent {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    public static synchronized void onEvent(Context context, String eventId) {
        Integer n = COUNTS.get(eventId);
        COUNTS.put(eventId, n == null ? 1 : n + 1);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId);
        onEvent(context, eventId + ":" + label);
    }

    public static synchronized int getEventCount(String eventId) {
        Integer n = COUNTS.get(eventId);
        return n == null ? 0 : n;
    }

    /** Page sessions: nothing is kept for them. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
