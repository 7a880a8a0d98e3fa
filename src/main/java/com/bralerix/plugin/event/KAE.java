/*
 * Logging helpers for screens. The four-argument form passes a null map, and the six-argument form
 * wraps its one key and value in a new map. Both end in the map form, which calls Tracker.onEvent.
 */
package com.bralerix.plugin.event;

import android.content.Context;

import com.elrotix.app.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * How the screens log: every form ends in Tracker's five-argument onEvent.
 */
public class KAE {
    public static void LogEvent(Context context, String eventId, String extra, String event) {
        LogEvent(context, eventId, extra, event, null);
    }

    public static void LogEvent(Context context, String eventId, String extra, String event, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        LogEvent(context, eventId, extra, event, map);
    }

    public static void LogEvent(Context context, String eventId, String extra, String event, Map<String, String> map) {
        Tracker.onEvent(context, eventId, extra, event, map);
    }
}
