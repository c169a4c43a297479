/*
 * Builds the text a user shares: the app name, a space, the store address and the package name,
 * wrapped in a chooser so the user picks the target app.
 */
package com.mivorio.dev706873.app797976;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntents {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    private ShareIntents() {
    }

    /**
     * A chooser that shares the app's name and its store link as text.
     */
    public static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        // DashboardTest checks that the text starts with the app name and a space and ends with
        // the package name.
        share.putExtra(Intent.EXTRA_TEXT, appName + " " + STORE_LINK + activity.getPackageName());
        return Intent.createChooser(share, activity.getString(R.string.share_using));
    }
}
