/*
 * isAvailable asks the package manager whether any activity handles the set-wallpaper action; call
 * it before launch, which starts that action without checking.
 */
package com.mivorio.dev706873.app797976;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's own wallpaper screen, for when no app takes the photo.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    public static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
