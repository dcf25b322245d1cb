package android.app.wallpaper;

/**
 * An Android 16 class that Robolectric 4.18.1's wallpaper shadow names even on Android 15, where
 * the framework lacks it; without it WallpaperManager can't load under Robolectric. Never made.
 */
public final class WallpaperDescription {
}
