/*
 * Checks the launcher's Wallpaper page. Tapping a strip item, or a grid item reached from the
 * recommend list's first tile, is expected to set the system wallpaper, which is seen through
 * Robolectric's WallpaperManager shadow. A wallpaper that cannot be loaded gives a toast and no
 * wallpaper. Each test starts Host, clears its answers and serves only the images it names.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.activities.WallpaperActivity;
import com.bralerix.plugin.fragment.WallPaperOnlineFragment;
import com.ikeyboard.theme.legobatman1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The wallpaper hosts named in the code are reached through the test server (Host): it answers
 * the wallpapers a test gives it and 404 for the others.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.answers.clear();
    }

    private static void serve(String url) throws Exception {
        Host.answers.put(URI.create(url).getPath(), new Host.Answer(200, Files.readAllBytes(Paths.get("stubs/server/img/red.png"))));
    }

    private static RecyclerView list(View view) {
        RecyclerView list = (RecyclerView) view;
        // The list needs more than one child so that both the first and second rows exist; the
        // tests click position 1 or compare the tops of children 0 and 1.
        Host.waitFor(() -> list.getChildCount() > 1);
        return list;
    }

    /** The launcher's Wallpaper page: the "action_wallpaper_fragment" strip over the recommend one. */
    private static ViewGroup wallpaperPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button_wallpaper).performClick();
        // Child 0 of page_container is the strip and child 1 is the recommend list.
        return activity.findViewById(R.id.page_container);
    }

    private static void waitForWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // The wallpaper is set only after its image is fetched, so this polls until the shadow
        // holds a system bitmap.
        Host.waitFor(() -> Shadows.shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void stripTapSetsTheWallpaper() throws Exception {
        // Only urls[0] is answered and every other path gets 404, yet the tap at adapter position
        // 1 must still set a wallpaper.
        serve(WallPaperOnlineFragment.urls[0]);
        RecyclerView strip = list(wallpaperPage().getChildAt(0));
        assertEquals(11, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForWallpaper();
    }

    @Test
    public void moreTileOpensTheGridWhereATapSetsTheWallpaper() throws Exception {
        serve(WallPaperOnlineFragment.wallpapers[0]);
        ImageView more = (ImageView) list(wallpaperPage().getChildAt(1)).getChildAt(0);
        // The tile is clicked only after its image has loaded.
        Host.waitFor(() -> more.getDrawable() != null);
        more.performClick();
        Intent intent = Host.opened();
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        // The click is also expected to log a wallpaperSwitch ClickWallpaper event.
        assertTrue(ShadowLog.getLogsForTag("Agent").stream().anyMatch(log -> log.msg.startsWith("wallpaperSwitch ClickWallpaper item {")));
        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        RecyclerView list = list(grid.findViewById(R.id.wallpaper_list));
        assertEquals(WallPaperOnlineFragment.wallpapers.length, list.getAdapter().getItemCount());
        // Equal tops for the first two cells mean the grid lays its items side by side.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        list.getChildAt(0).performClick();
        waitForWallpaper();
    }

    @Test
    public void failedLoadShowsAToast() {
        // Nothing is served in this test, so position 4's image gets 404; the failure toast must
        // appear and the system wallpaper must stay unset.
        list(wallpaperPage().getChildAt(0)).findViewHolderForAdapterPosition(4).itemView.performClick();
        String failed = RuntimeEnvironment.getApplication().getString(R.string.wallpaper_failed);
        Host.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
