/*
 * Supplies what the dashboard grid needs to choose its column count: whether the screen is in
 * landscape, and the width it would have in portrait.
 */
package com.mivorio.dev706873.app797976;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Columns are adapted in landscape, where the screen is wider than the reference.
     */
    public static boolean shouldAdaptColumns(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen's width in portrait, in pixels: its shorter side.
     */
    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // min gives the same value in both orientations: a 1080 by 720 screen yields 720 either
        // way.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
