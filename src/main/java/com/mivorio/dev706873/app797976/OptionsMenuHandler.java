/*
 * Static helpers any Activity can call: one finds the screen's index in the dashboard list, the
 * other answers the Up button.
 */
package com.mivorio.dev706873.app797976;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Options menu items that every screen shares.
 */
public final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    /**
     * Returns the screen's position among the dashboard's activities, or -1 when it is not one of
     * them. The entries are relative to the package.
     */
    public static int getCategoryId(Activity activity) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        String name = activity.getClass().getName();
        for (int i = 0; i < classes.length; i++) {
            // Full class names are compared, so entry X in package p matches only class p.X; the
            // first match wins.
            if (name.equals(activity.getPackageName() + "." + classes[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Up finishes the screen. Returns whether the item was handled.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish returns to whatever screen lies below, rather than starting a parent screen.
            activity.finish();
            return true;
        }
        // false lets MivorioActivity fall back to the superclass's handling.
        return false;
    }
}
