/*
 * Stand-in for the com.bralerix.datacollect event collector SDK (not served here): it writes each
 * event to the log under the tag "Agent" instead of sending it.
 */
package com.bralerix.datacollect.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Agent {
    private static final String TAG = "Agent";
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setEventRealTime(String appKey, boolean realTime) {
        Log.i(TAG, "app key " + appKey + ", real time " + realTime);
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(Context context, String eventId, String extra, String event, Map<String, String> map) {
        Log.i(TAG, eventId + " " + extra + " " + event + " " + map);
        if (sDebug) {
            Log.d(TAG, "from " + context);
        }
    }

    public static void onUse(Context context) {
        Log.i(TAG, "use " + context.getPackageName());
    }
}
