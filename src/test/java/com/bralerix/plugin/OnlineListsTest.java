/*
 * Opens the Emoji and Sound screens of MainActivity against Host and checks what their lists show:
 * two packs each, in one column for emoji and two columns for sound. It also checks that showing
 * the same fragment again adds no duplicates and that card and button taps open Play links and
 * write "Agent" log lines. A final test checks the message shown for an empty list, an HTTP error
 * or no connection. Each test starts Host and empties its answers map first.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.ui.fragment.EmojiOnlineFragment;
import com.bralerix.plugin.kika.ui.fragment.SoundOnlineFragment;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;
import com.ikeyboard.theme.legobatman1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The Emoji and Sound screens. Each server list holds a pack of this app's own package, which is
 * installed, so it is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineListsTest {
    /**
     * Store link prefix; the pack's package suffix from the case table, such as "emoji.green", is
     * appended to it.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.ikeyboard.theme.";

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Answers put in by an earlier test would otherwise change what the screens load.
        Host.answers.clear();
    }

    private static UltimateRecyclerView open(int button) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button swaps the page shown, and R.id.recycler_view is then looked up on the whole
        // activity, so it finds the list of whichever page the button opened.
        activity.findViewById(button).performClick();
        return activity.findViewById(R.id.recycler_view);
    }

    private static RecyclerView list(int button) {
        RecyclerView list = open(button).getRecyclerView();
        // The list stays empty until its items arrive, so this waits until the first row is laid
        // out.
        Host.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void emojiScreenShowsThePacksNotInstalled() {
        RecyclerView list = list(R.id.button_emoji);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(Host.findText(list, "Blue Emoji"));
        assertNotNull(Host.findText(list, "Green Emoji"));
        assertNull(Host.findText(list, "This Theme"));
        // A lower second row means the items stack in one column; the sound screen checks the
        // opposite, two rows sharing one top.
        assertTrue(list.getChildAt(1).getTop() > list.getChildAt(0).getTop());
    }

    @Test
    public void soundScreenShowsThePacksNotInstalledInTwoColumns() {
        RecyclerView list = list(R.id.button_sound);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(Host.findText(list, "Blue Chime"));
        assertNull(Host.findText(list, "This Theme"));
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
    }

    @Test
    public void aListShownAgainHoldsEachPackOnce() {
        for (Fragment fragment : new Fragment[]{new EmojiOnlineFragment(), new SoundOnlineFragment()}) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int shown = 0; shown < 2; shown++) {
                // The same fragment instance is put in twice. The count must stay 2 on the second
                // showing, not grow to 4 by appending the loaded packs again.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.page_container, fragment, null).commit();
                RecyclerView list = ((UltimateRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
                Host.waitFor(() -> list.getAdapter().getItemCount() > 0);
                assertEquals(2, list.getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void cardAndButtonOpenThePackAndLogWhichWasTapped() {
        // Each row holds the screen button, the screen name and card event used in the log line,
        // the package suffix and the pack name. Child 1 is the second card, so its log must carry
        // i=1.
        Object[][] screens = {{R.id.button_emoji, "emoji_online", "emoji_card", "emoji.green", "Green Emoji"},
                {R.id.button_sound, "sound_online", "sound_card", "sound.click", "Green Click"}};
        for (Object[] screen : screens) {
            View card = list((int) screen[0]).getChildAt(1);
            card.performClick();
            // The card and its action button must open the same store link.
            assertEquals(PLAY + screen[3], Host.opened().getDataString());
            card.findViewById(R.id.button_action).performClick();
            assertEquals(PLAY + screen[3], Host.opened().getDataString());
            for (String event : new String[]{(String) screen[2], "download"}) {
                // For both events, the "Agent" log must hold a line starting like "emoji_online
                // emoji_card item {" that names the pack and index 1.
                assertTrue(event, ShadowLog.getLogsForTag("Agent").stream().anyMatch(log ->
                        log.msg.startsWith(screen[1] + " " + event + " item {") && log.msg.contains("n=" + screen[4])
                                && log.msg.contains("i=1")));
            }
        }
    }

    @Test
    public void errorsShowTheirMessage() throws Exception {
        String empty = RuntimeEnvironment.getApplication().getString(R.string.empty_data);
        // Each case gives the server path to answer, the button, the answer (null for none) and
        // the expected text. An empty list and a data object with no list both show the empty_data
        // text, a 403 or 500 shows the body, and an empty path with no answer is expected to show
        // the network error text.
        Object[][] cases = {
                {"/emojis.json", R.id.button_emoji, new Host.Answer(200, "{\"data\":{\"emojiList\":[]}}"), empty},
                {"/sounds.json", R.id.button_sound, new Host.Answer(200, "{\"data\":{}}"), empty},
                {"/emojis.json", R.id.button_emoji, new Host.Answer(403, "Not for you"), "Not for you"},
                {"/sounds.json", R.id.button_sound, new Host.Answer(500, "Broken"), "Broken"},
                {"", R.id.button_emoji, null, RuntimeEnvironment.getApplication().getString(R.string.connection_error_network)},
                {"", R.id.button_sound, null, RuntimeEnvironment.getApplication().getString(R.string.connection_error_network)}};
        for (Object[] answer : cases) {
            // Host.showsError gets the path, the answer, a way to open the screen and the text to
            // look for.
            Host.showsError((String) answer[0], (Host.Answer) answer[2], () -> open((int) answer[1]), (String) answer[3]);
        }
    }
}
