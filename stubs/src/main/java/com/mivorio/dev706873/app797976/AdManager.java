package com.mivorio.dev706873.app797976;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: there is never an ad. Ad layouts are
 * hidden, and the interstitial helper runs every pending action without one.
 */
public final class AdManager {
    private static final InterstitialHelperBase interstitialHelper = new NoAdInterstitialHelper();

    private AdManager() {
    }

    public static InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }

    public static void loadAd(Activity activity, LinearLayout layout) {
        hide(layout);
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
        hide(layout);
    }

    public static void showBanner(Activity activity, LinearLayout layout, AdSizes.AdSize size) {
        hide(layout);
    }

    public static void onActivityCreated() {
    }

    public static void resumeAds() {
    }

    private static void hide(LinearLayout layout) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    private static final class NoAdInterstitialHelper extends InterstitialHelperBase {
        @Override
        protected int getState() {
            return AdState.ON_DISMISSED;
        }

        @Override
        protected boolean isAvailable() {
            return false;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected boolean canShow() {
            return false;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return false;
        }

        @Override
        protected void loadAd() {
        }
    }
}
