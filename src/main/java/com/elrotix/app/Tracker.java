/*
 * Static wrappers that forward lifecycle calls and custom events to two analytics back ends, Agent
 * and MobclickAgent. Each onEvent overload puts the app's package name under "pkgName" in a map
 * sent to Agent, while the MobclickAgent call gets the label, the map or neither depending on the
 * overload.
 */
package com.elrotix.app;

import android.app.Activity;
import android.content.Context;

import com.bralerix.datacollect.sdk.Agent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    public static void setDebug(boolean debug) {
        Agent.setDebug(debug);
    }

    public static void init(Context context) {
        Agent.setEventRealTime("YOUR_APP_KEY", true);
    }

    public static void errorInit(Context context) {
        // Agent.init runs only here, not in init.
        Agent.init(context);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Map<String, String> map = new HashMap<>();
        map.put("pkgName", context.getPackageName());
        Agent.onEvent(context, eventId, label, "item", map);
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId) {
        Map<String, String> map = new HashMap<>();
        map.put("pkgName", context.getPackageName());
        // Agent receives the fixed label "event" in place of a caller label.
        Agent.onEvent(context, eventId, "event", "item", map);
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * A map passed in is changed in place: "pkgName" is put into it, replacing any value the
     * caller stored under that key.
     */
    public static void onEvent(Context context, String eventId, String label, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("pkgName", context.getPackageName());
        Agent.onEvent(context, eventId, label, "item", map);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onEvent(Context context, String eventId, String extra, String event, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("pkgName", context.getPackageName());
        Agent.onEvent(context, eventId, extra, event, map);
        // MobclickAgent gets extra as its event id, while Agent gets eventId.
        MobclickAgent.onEvent(context, extra, map);
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onUse(Activity activity) {
        Agent.onUse(activity);
    }
}
