/*
 * Answers two wallpaper questions for the whole process through the application's
 * WallpaperManager. Each check is false on versions older than the API it calls, so callers need
 * no version test of their own.
 */
package com.mivorio.dev706873.app797976;

import android.app.WallpaperManager;
import android.os.Build;

public final class FeatureChecks {
    private FeatureChecks() {
    }

    /**
     * True when a device policy does not let the app set the wallpaper.
     */
    public static boolean isRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager().isSetWallpaperAllowed();
    }

    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !wallpaperManager().isWallpaperSupported();
    }

    private static WallpaperManager wallpaperManager() {
        // Relies on MivorioApplication.onCreate having stored the instance.
        return WallpaperManager.getInstance(MivorioApplication.getInstance());
    }
}
