/*
 * Checks the sticker card, the sticker banner slider and the theme card view holders one by one,
 * each inflated into a FrameLayout of a fresh FragmentActivity and fed with model objects built
 * here. The sticker card is expected to find a running download in DownloadManager's shared
 * instance, by zip package for channel type 1 and by sticker key otherwise, and to show its
 * progress and its end icon. Images and downloads point at localhost:8089, and setUp starts Host
 * before each test. The slider and theme tests check clicks: which link opens, which index and log
 * line are reported, and which button views reach the listener.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralerix.plugin.kika.download.DownloadManager;
import com.bralerix.plugin.kika.model.app.Banner;
import com.bralerix.plugin.kika.model.app.Sticker;
import com.bralerix.plugin.kika.model.app.Theme;
import com.bralerix.plugin.kika.sticker.StickerUtils;
import com.bralerix.plugin.kika.ui.adapter.holder.SingleThemeViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.StickerOnlineViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.StickerSliderViewHolder;
import com.ikeyboard.theme.legobatman1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * Made anew for each test in setUp, so holders never share a parent.
     */
    private FragmentActivity activity;
    private FrameLayout parent;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    private StickerOnlineViewHolder stickerCard(Sticker sticker) {
        StickerOnlineViewHolder holder = new StickerOnlineViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.item_sticker_online, parent, false));
        holder.bindNormalView(sticker, 0);
        return holder;
    }

    /**
     * Name, zip package "cedar.zip" and key "cedar-key" are fixed; only the channel type and
     * hasDownload vary, and those are what the card branches on.
     */
    private static Sticker sticker(int channelType, boolean hasDownload) {
        Sticker sticker = new Sticker();
        sticker.name = "Cedar Pack";
        sticker.channelType = channelType;
        sticker.zipPackage = "cedar.zip";
        sticker.stickerKey = "cedar-key";
        sticker.hasDownload = hasDownload;
        return sticker;
    }

    private static int icon(ImageView view) {
        // Robolectric's shadow keeps the resource id a drawable was made from, so icons can be
        // compared with R.drawable ids.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stickerCardShowsItsStickerAndFollowsItsDownload() {
        Sticker sticker = sticker(2, true);
        // The download is started under key "cedar-key" before the card binds, so the channel type
        // 2 card must pick it up by its sticker key.
        DownloadManager.getInstance().download("cedar-key", "http://localhost:8089/img/red.png",
                new File(activity.getCacheDir(), "cedar.png"), sticker);
        StickerOnlineViewHolder card = stickerCard(sticker);
        assertEquals("Cedar Pack", card.textTitle.getText().toString());
        // While downloading, the action button is hidden but keeps its space, and the progress
        // text shows.
        assertEquals(View.INVISIBLE, card.buttonAction.getVisibility());
        assertEquals(View.VISIBLE, card.downloadProgress.getVisibility());
        // The progress text leaves with "100%" as its last text once the file has been fetched.
        Host.waitFor(() -> card.downloadProgress.getVisibility() == View.GONE);
        assertEquals("100%", card.downloadProgress.getText().toString());
        assertEquals(View.VISIBLE, card.buttonAction.getVisibility());
        assertEquals(R.drawable.sticker_downloadfinish, icon(card.buttonAction));
    }

    @Test
    public void stickerCardBranches() {
        // The Google Play badge shows for channel type 5 only; with no download, the icon tells
        // whether the sticker is downloaded.
        StickerOnlineViewHolder card = stickerCard(sticker(5, false));
        assertEquals(View.VISIBLE, card.imageGooglePlay.getVisibility());
        assertEquals(R.drawable.ic_generic_store, icon(card.buttonAction));
        // Rebinding the same holder must reset the badge, so a holder reused for another sticker
        // shows no stale state.
        card.bindNormalView(sticker(2, true), 0);
        assertEquals(View.GONE, card.imageGooglePlay.getVisibility());
        assertEquals(R.drawable.sticker_downloadfinish, icon(card.buttonAction));
        assertEquals(View.GONE, card.downloadProgress.getVisibility());
        // A channel type 1 download is found by its zip package, any other by its sticker key.
        DownloadManager.getInstance().download("cedar.zip", "http://localhost:8089/none.zip",
                new File(activity.getCacheDir(), "none.zip"), null);
        // The "cedar.zip" download just started is found by a channel type 1 card, so that card's
        // progress shows.
        assertEquals(View.VISIBLE, stickerCard(sticker(1, false)).downloadProgress.getVisibility());
        StickerOnlineViewHolder keyed = stickerCard(sticker(3, false));
        assertEquals(View.GONE, keyed.downloadProgress.getVisibility());
        // A failed download, or a success whose sticker is not downloaded, offers the store again.
        StickerOnlineViewHolder failed = stickerCard(sticker(1, true));
        // The test expects fetching none.zip to fail and the downloader for "cedar.zip" then to be
        // dropped; the store icon and hidden progress are checked only after that.
        Host.waitFor(() -> DownloadManager.getInstance().getDownloader("cedar.zip") == null);
        assertEquals(R.drawable.ic_generic_store, icon(failed.buttonAction));
        assertEquals(View.GONE, failed.downloadProgress.getVisibility());
        // success is called directly with a sticker whose hasDownload is false, which must bring
        // back the store icon.
        keyed.success(null, new com.bralerix.plugin.kika.download.DownloadInfo(sticker(3, false)));
        assertEquals(R.drawable.ic_generic_store, icon(keyed.buttonAction));
        assertEquals(View.VISIBLE, keyed.buttonAction.getVisibility());
    }

    @Test
    public void stickerSliderShowsOneSlidePerBannerAndOpensItsTarget() {
        StickerSliderViewHolder slider = StickerSliderViewHolder.holder(LayoutInflater.from(activity), parent);
        parent.addView(slider.itemView);
        List<Banner> banners = new ArrayList<>();
        for (String name : Arrays.asList("Opal", "Quartz")) {
            Banner banner = new Banner();
            banner.bannerName = name;
            banner.bannerPic = "http://localhost:8089/img/blue.png";
            banner.jumpTarget = "https://play.google.com/store/apps/details?id=" + name;
            banners.add(banner);
        }
        slider.setEntry(banners);
        // setEntry runs twice with the same two banners. The wrap-back check at the end holds only
        // if the slider kept two slides, not four.
        slider.setEntry(banners);
        slider.sliderLayout.startAutoCycle();
        View first = slider.sliderLayout.getChildAt(0);
        // Four seconds on the looper clock are expected to move the auto-cycle on by one slide,
        // from Opal to Quartz.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View second = slider.sliderLayout.getChildAt(0);
        assertNotSame(first, second);
        second.performClick();
        Intent opened = Host.opened();
        assertEquals("https://play.google.com/store/apps/details?id=Quartz", opened.getDataString());
        // Quartz is the second banner, so the reported index is 1.
        assertEquals(1, opened.getIntExtra(StickerUtils.EXTRA_INDEX, -1));
        assertTrue(ShadowLog.getLogsForTag("Agent").stream().anyMatch(log ->
                log.msg.startsWith("sticker_recommend banner item {") && log.msg.contains("name=Quartz")));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A second step wraps past the last slide, from Quartz back to Opal, which must be the
        // very same view.
        assertSame(first, slider.sliderLayout.getChildAt(0));
    }

    @Test
    public void themeCardShowsItsThemeAndReportsEachButton() {
        SingleThemeViewHolder holder = SingleThemeViewHolder.holder(LayoutInflater.from(activity), parent, 0);
        Theme theme = new Theme();
        theme.name = "Onyx";
        theme.icon = "http://localhost:8089/img/green.png";
        holder.setTheme(theme);
        assertTrue(Host.findText(holder.itemView, "Onyx") != null);
        List<View> reported = new ArrayList<>();
        // Each clicked view is collected, so both which views are reported and their order can be
        // checked.
        holder.themeView.setOnActionClickListener(reported::add);
        for (int id : new int[]{R.id.button_action, R.id.edit_button_action, R.id.delete_button_action}) {
            holder.itemView.findViewById(id).performClick();
        }
        // The main action button is found by id and the edit and delete buttons through the theme
        // view's fields; the expected order matches the click order.
        assertEquals(Arrays.asList(holder.itemView.findViewById(R.id.button_action),
                holder.themeView.mEditButtonAction, holder.themeView.mDeleteButtonAction), reported);
    }
}
