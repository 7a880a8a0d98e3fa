/*
 * Fills the screen with one WallPaperOnlineFragment in activity mode and applies the wallpaper the
 * user picks. The static setWallpaper does the applying for this activity and for MainActivity.
 * Glide loads the url as a bitmap and WallpaperManager installs it. A failure at either step ends
 * in the same toast.
 */
package com.bralerix.plugin.activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bralerix.plugin.fragment.WallPaperOnlineFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ikeyboard.theme.legobatman1.R;

import java.io.IOException;

/**
 * The grid of all wallpapers, opened from the strips' "more" tile.
 */
public class WallpaperActivity extends FragmentActivity implements WallPaperOnlineFragment.OnFragmentInteractionListener {
    private static final String ACTION_WALLPAPER_ACTIVITY = "action_wallpaper_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_fragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, WallPaperOnlineFragment.newInstance(ACTION_WALLPAPER_ACTIVITY),
                        ACTION_WALLPAPER_ACTIVITY)
                .commit();
    }

    @Override
    public void onWallpaperSelected(String url) {
        setWallpaper(this, url);
    }

    /**
     * Loads the url's bitmap and makes it the wallpaper; a failure shows a toast.
     */
    public static void setWallpaper(Activity activity, String url) {
        // The application context outlives the activity, so the toast and WallpaperManager still
        // work if the activity finishes before the bitmap arrives.
        final Context context = activity.getApplicationContext();
        // Tied to the activity, Glide drops the request if the activity is destroyed first.
        Glide.with(activity).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                try {
                    WallpaperManager.getInstance(context).setBitmap(resource);
                } catch (IOException e) {
                    // An install failure takes the load-failure path, so both show the same toast.
                    onLoadFailed(e, null);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(context, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
