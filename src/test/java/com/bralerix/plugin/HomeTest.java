/*
 * Tests MainActivity's home screen under Robolectric against the local Host server, whose files
 * yield fourteen home rows. setUp clears custom server answers and lets native ads fill. homeView
 * builds the activity and keeps its controller, so a test can pause, stop or destroy it later.
 * home waits until rows are laid out. row and tap read a row's view and return the url that a
 * click opens.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.model.app.LayoutItem;
import com.bralerix.plugin.kika.utils.DataUtils;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;
import com.facebook.ads.NativeAd;
import com.ikeyboard.theme.legobatman1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Home screen (rows: 0 slider, 1 title, 2-4 single, 5 ad, 6 title, 7-8 double, 9 title,
 * 10 linear, 11 banner, 12 title, 13 text list), on a screen tall enough to show them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2200dp")
public class HomeTest {
    /**
     * Prefix of each url the home data opens; tests append the item's suffix.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.ikeyboard.theme.";
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // start returns at once if the server is already running, and the cleared map drops
        // answers set by an earlier test, so each test starts from the server's files.
        Host.start();
        Host.answers.clear();
        // Resets the NativeAd noFill flag so ads load unless a test sets it.
        NativeAd.noFill = false;
    }

    private UltimateRecyclerView homeView() {
        // setup drives the activity to resumed. The controller is kept for later lifecycle calls.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get().findViewById(R.id.home_list);
    }

    private RecyclerView home() {
        RecyclerView list = homeView().getRecyclerView();
        // Rows appear only after the background fetch answers, so the main looper is pumped until
        // the first child exists.
        Host.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // A row that is not laid out gives a null holder and throws here, so each position tested
        // must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String tap(View view) {
        // performClick returns true only when a listener is attached, so a view without one fails
        // here.
        assertTrue(view.performClick());
        // getNextStartedActivity consumes the intent it returns, so each tap reads only what its
        // own click started.
        return Host.opened().getDataString();
    }

    @Test
    public void homeShowsTheServersSections() {
        RecyclerView list = home();
        assertEquals(14, list.getAdapter().getItemCount());
        for (String text : Arrays.asList("Hot Themes", "Cobalt", "Crimson", "Maple", "Garnet", "Amber", "Granite")) {
            assertNotNull(text, Host.findText(list, text));
        }
        // Single cards take one column, two to a row; the others span both.
        assertEquals(row(list, 2).getTop(), row(list, 3).getTop());
        // Rows 2 and 3 share a top, so they sit side by side; row 4 starts below them.
        assertTrue(row(list, 4).getTop() > row(list, 3).getTop());
        // The ad row must be within 40 pixels of the list's width.
        assertEquals(list.getWidth(), row(list, 5).getWidth(), 40);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.text_action_more).getVisibility());
        // The second title keeps the space of its more action but hides it: INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(list, 6).findViewById(R.id.text_action_more).getVisibility());
        assertEquals(View.VISIBLE, row(list, 7).findViewById(R.id.right_item).getVisibility());
        // Row 7 holds a full pair. Row 8 holds the section's odd item, so its right half is
        // invisible.
        assertEquals(View.INVISIBLE, row(list, 8).findViewById(R.id.right_item).getVisibility());
    }

    @Test
    public void everyRowOpensWhatWasTapped() {
        RecyclerView list = home();
        // The slider's first child is the page it shows.
        assertEquals(PLAY + "sapphire", tap(((ViewGroup) row(list, 0)).getChildAt(0)));
        assertEquals(PLAY + "hot", tap(row(list, 1).findViewById(R.id.text_action_more)));
        assertEquals(PLAY + "cobalt", tap(row(list, 2)));
        assertEquals(PLAY + "cobalt", tap(row(list, 2).findViewById(R.id.button_action)));
        assertEquals(PLAY + "willow", tap(row(list, 7).findViewById(R.id.right_item)));
        assertEquals(PLAY + "garnet", tap(row(list, 10).findViewById(R.id.card_view)));
        assertEquals(PLAY + "garnet", tap(row(list, 10).findViewById(R.id.item_action)));
        // In the banner row the image opens its item, while a tap on the row itself opens the url
        // ending in banner.
        assertEquals(PLAY + "oak", tap(row(list, 11).findViewById(R.id.image_view)));
        assertEquals(PLAY + "banner", tap(row(list, 11)));
        assertEquals(PLAY + "amber", tap(Host.findText(row(list, 13), "Amber")));
        // The click must also be logged under the Agent tag, with the tapped item's name as n.
        assertTrue(ShadowLog.getLogsForTag("Agent").stream().anyMatch(log -> log.msg.startsWith("home click item {")
                && log.msg.contains("n=Amber")));
        // The double cards' action buttons have no listener: a tap opens nothing.
        row(list, 7).findViewById(R.id.button_action).performClick();
        // The result is null because each earlier tap consumed its own intent and this one started
        // nothing.
        assertNull(Host.opened());
        // With the store app installed, the store opens the url.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        // With the package registered, hasDownloaded finds it, so the intent is pinned to the
        // store package.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        row(list, 2).performClick();
        assertEquals("com.android.vending", Host.opened().getPackage());
    }

    @Test
    public void sliderCyclesOnlyWhileResumedAndIsCleanedOnDestroy() {
        ViewGroup slider = (ViewGroup) row(home(), 0);
        View first = slider.getChildAt(0);
        // Moving the main looper's clock on 5 seconds lets the slider's delayed switch run and
        // replace the first child.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotSame(first, slider.getChildAt(0));
        controller.pause();
        View shown = slider.getChildAt(0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // While paused, 10 seconds pass and the shown page stays the same.
        assertSame(shown, slider.getChildAt(0));
        controller.stop().destroy();
        // Destroying the activity empties the slider.
        assertEquals(0, slider.getChildCount());
    }

    /**
     * Builds a section of the given type and title with that many blank items.
     */
    private static LayoutItem section(int type, String title, int items) {
        LayoutItem section = new LayoutItem();
        section.type = type;
        section.title = title;
        section.items = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            section.items.add(new Item());
        }
        return section;
    }

    @Test
    public void sectionsAreFormattedIntoRows() {
        assertTrue(DataUtils.formatHomeLayoutData(null).isEmpty());
        assertTrue(DataUtils.formatHomeLayoutData(new ArrayList<LayoutItem>()).isEmpty());
        // An empty title adds no title row, and null items count as empty, so this ad becomes one
        // row with no items.
        LayoutItem ad = section(LayoutItemEntry.TYPE_AD, "", 0);
        ad.items = null;
        List<LayoutItemEntry> rows = DataUtils.formatHomeLayoutData(Arrays.asList(
                section(LayoutItemEntry.TYPE_DOUBLE, "Pairs", 3), section(LayoutItemEntry.TYPE_BANNER, null, 2),
                section(LayoutItemEntry.TYPE_SLIDER, null, 3), section(LayoutItemEntry.TYPE_LIST, "Tags", 4), ad));
        int[] types = {LayoutItemEntry.TYPE_TITLE, LayoutItemEntry.TYPE_DOUBLE, LayoutItemEntry.TYPE_DOUBLE,
                LayoutItemEntry.TYPE_BANNER, LayoutItemEntry.TYPE_BANNER, LayoutItemEntry.TYPE_SLIDER,
                LayoutItemEntry.TYPE_TITLE, LayoutItemEntry.TYPE_LIST, LayoutItemEntry.TYPE_AD};
        // Pairs (double, 3 items) gives a title plus rows of 2 and 1. The untitled banner gives
        // two rows of 1, and the slider gives one row of 3. Tags (list, 4 items) gives a title
        // plus one row of 4, and the ad gives one row of 0. That makes 9 rows.
        int[] sizes = {0, 2, 1, 1, 1, 3, 0, 4, 0};
        assertEquals(types.length, rows.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rows.get(i).getType());
            assertEquals(sizes[i], rows.get(i).getItems().size());
        }
        assertEquals("Pairs", rows.get(0).getTitle());
    }

    @Test
    public void errorsShowTheirMessageInPlaceOfProgress() throws Exception {
        String empty = RuntimeEnvironment.getApplication().getString(R.string.empty_data);
        // Each case pairs an answer for /home.json with the expected message. An empty or missing
        // layout list shows empty_data. An error status shows the response body. A null answer
        // stops the server, so the network error string shows.
        Object[][] cases = {
                {new Host.Answer(200, "{\"data\":{\"layoutList\":[]}}"), empty},
                {new Host.Answer(200, "{\"data\":{}}"), empty},
                {new Host.Answer(404, "No home page here"), "No home page here"},
                {new Host.Answer(503, "Down for upkeep"), "Down for upkeep"},
                {null, RuntimeEnvironment.getApplication().getString(R.string.connection_error_network)}};
        for (Object[] answer : cases) {
            Host.showsError("/home.json", (Host.Answer) answer[0], this::homeView, (String) answer[1]);
            // Each case builds a new activity, so the previous one is torn down first. showsError
            // has already restarted the server.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void adRowShowsTheLoadedAd() {
        View ad = row(home(), 5);
        // The ad's text appears once its load finishes, and the loading container is then hidden.
        Host.waitFor(() -> Host.findText(ad, "Placeholder ad for Native_home") != null);
        assertNotNull(Host.findText(ad, "Learn more"));
        assertEquals(View.GONE, ad.findViewById(R.id.load_container).getVisibility());
    }

    @Test
    public void failedAdLoadDropsTheAdRow() {
        // The ad request now fails, which takes the ad load's failure path.
        NativeAd.noFill = true;
        RecyclerView list = home();
        // After the failure the ad row is removed, leaving 13 rows. Position 5 then holds the
        // title that followed it.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(LayoutItemEntry.TYPE_TITLE, list.getAdapter().getItemViewType(5));
        assertNull(Host.findText(list, "Ad"));
    }
}
