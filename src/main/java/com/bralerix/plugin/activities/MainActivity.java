/*
 * Hosts the main screen, where four buttons switch one page container between the home, emoji,
 * sound and wallpaper pages, with home shown at start. Each switch replaces whatever the container
 * held. The wallpaper page is made of two WallPaperOnlineFragments, told apart by an action string
 * that is also their tag. A wallpaper picked in either fragment comes back through
 * onWallpaperSelected and is applied by WallpaperActivity's static helper. Tracking is told of
 * each resume and pause.
 */
package com.bralerix.plugin.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bralerix.plugin.fragment.WallPaperOnlineFragment;
import com.bralerix.plugin.kika.ui.fragment.CategoryHomeFragment;
import com.bralerix.plugin.kika.ui.fragment.EmojiCategoryFragment;
import com.bralerix.plugin.kika.ui.fragment.SoundCategoryFragment;
import com.elrotix.app.Tracker;
import com.ikeyboard.theme.legobatman1.R;

/**
 * The launcher: Home, Emoji, Sound and Wallpaper buttons over one page container, Home first.
 */
public class MainActivity extends FragmentActivity implements WallPaperOnlineFragment.OnFragmentInteractionListener,
        View.OnClickListener {
    /**
     * Each constant goes to WallPaperOnlineFragment.newInstance and is also used as that
     * fragment's tag; the second one marks the recommend strip.
     */
    private static final String ACTION_WALLPAPER_FRAGMENT = "action_wallpaper_fragment";
    private static final String ACTION_WALLPAPER_RECOMMEND = "action_wallpaper_recommend";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.button_home).setOnClickListener(this);
        findViewById(R.id.button_emoji).setOnClickListener(this);
        findViewById(R.id.button_sound).setOnClickListener(this);
        findViewById(R.id.button_wallpaper).setOnClickListener(this);
        // This runs on every creation, including a configuration change, so the home page replaces
        // any page that was restored into the container.
        show(CategoryHomeFragment.newInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_home:
                show(CategoryHomeFragment.newInstance());
                break;
            case R.id.button_emoji:
                show(new EmojiCategoryFragment());
                break;
            case R.id.button_sound:
                show(new SoundCategoryFragment());
                break;
            // Any id other than the first three lands here, which in practice is the wallpaper
            // button.
            default:
                // The wallpaper page stacks its two strips in the page container.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.page_container, WallPaperOnlineFragment.newInstance(ACTION_WALLPAPER_FRAGMENT),
                                ACTION_WALLPAPER_FRAGMENT)
                        .add(R.id.page_container, WallPaperOnlineFragment.newInstance(ACTION_WALLPAPER_RECOMMEND),
                                ACTION_WALLPAPER_RECOMMEND)
                        .commit();
        }
    }

    private void show(Fragment fragment) {
        // Replace removes every fragment in the container, so both wallpaper strips go when
        // another page is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.page_container, fragment, null).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.onResume(this);
    }

    @Override
    protected void onPause() {
        // Tracking pauses before the superclass call, the reverse of onResume, where it follows
        // it.
        Tracker.onPause(this);
        super.onPause();
    }

    @Override
    public void onWallpaperSelected(String url) {
        WallpaperActivity.setWallpaper(this, url);
    }
}
