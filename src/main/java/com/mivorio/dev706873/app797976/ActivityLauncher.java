/*
 * Sends screen starts through AdManager's interstitial helper: the Runnable holds the activity and
 * intent until the helper runs it, at a time its ad state picks.
 */
package com.mivorio.dev706873.app797976;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Starts the screen when the interstitial helper lets the action run, before, after or
     * without an ad.
     */
    public static void launch(final Activity activity, final Intent intent) {
        AdManager.getInterstitialHelper().showOrRun(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
