package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which SDK 35's android-all
 * lacks; without it WallpaperManager can't be loaded in the tests.
 */
public final class WallpaperDescription {
}
