package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * class, which SDK 35 lacks, and without it WallpaperManager cannot load under Robolectric.
 */
public final class WallpaperDescription {
}
