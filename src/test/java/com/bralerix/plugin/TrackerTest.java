/*
 * Checks Tracker's events as they reach the "Agent" log tag. A screen opened from MainActivity
 * logs a "Fragment create" line with the fragment's class and the app's package name.
 * Tracker.onEvent adds pkgName to the caller's map and keeps its entries, and it logs a null map
 * as one holding only pkgName.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.ui.fragment.SoundCategoryFragment;
import com.elrotix.app.Tracker;
import com.ikeyboard.theme.legobatman1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private static boolean agentLogged(String message) {
        // The whole message must match exactly, so key order in a logged map matters.
        return ShadowLog.getLogsForTag("Agent").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void aScreensEventReachesTheAgentWithThePackageName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button_sound).performClick();
        assertTrue(ShadowLog.getLogsForTag("Agent").stream().anyMatch(log -> log.msg.startsWith("Fragment create item {")
                && log.msg.contains("n=" + SoundCategoryFragment.class.getName())
                && log.msg.contains("pkgName=com.ikeyboard.theme.legobatman1")));
    }

    @Test
    public void theCallersMapIsKeptAndExtendedAndNoMapIsOne() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> map = new HashMap<>();
        map.put("n", "Cedar");
        Tracker.onEvent(context, "theme", "apply", map);
        assertEquals("Cedar", map.get("n"));
        assertEquals("com.ikeyboard.theme.legobatman1", map.get("pkgName"));
        // The expected text is built from the same map, which now holds n and pkgName, so it
        // follows that map's toString order.
        assertTrue(agentLogged("theme apply item " + map));
        // With the label "share" and a null map, only pkgName is logged.
        Tracker.onEvent(context, "theme", "apply", "share", null);
        assertTrue(agentLogged("theme apply share {pkgName=com.ikeyboard.theme.legobatman1}"));
    }
}
