/*
 * Tests InterstitialHelperBase.showOrRun with a stub whose getState is fixed and whose four ad
 * checks all return adReady. The ad lifecycle is then driven by calling onAdShown and
 * onAdDismissed by hand. runs counts how often the action ran: every timing must run it exactly
 * once, and showOrRun's result tells whether an ad was involved.
 */
package com.mivorio.dev706873.app797976;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.*;

public class InterstitialHelperBaseTest {
    private static final class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean adReady;

        Interstitial(int state, boolean adReady) {
            this.state = state;
            this.adReady = adReady;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isAvailable() {
            return adReady;
        }

        @Override
        protected boolean isLoaded() {
            return adReady;
        }

        @Override
        protected boolean canShow() {
            return adReady;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return adReady;
        }

        @Override
        protected void loadAd() {
        }
    }

    private int runs;
    /**
     * The lambda increments the field, so one action is shared across a test; the loop in the
     * first test resets runs for each state.
     */
    private final Runnable action = () -> runs++;

    @Test
    public void immediateAndAfterRequestRunAtOnceBesideAnAd() {
        for (int state : new int[]{AdState.IMMEDIATE, AdState.AFTER_REQUEST}) {
            runs = 0;
            Interstitial ad = new Interstitial(state, true);
            // true means an ad is involved, and the action has already run once.
            assertTrue(ad.showOrRun(action));
            assertEquals(1, runs);
            ad.onAdShown();
            ad.onAdDismissed();
            // The later lifecycle calls must not run the action a second time.
            assertEquals(1, runs);
        }
    }

    @Test
    public void onShownWaitsForTheAdToShow() {
        Interstitial ad = new Interstitial(AdState.ON_SHOWN, true);
        assertTrue(ad.showOrRun(action));
        assertEquals(0, runs);
        ad.onAdShown();
        ad.onAdDismissed();
        // By dismissal the action has run once; this test does not check runs between the two
        // calls.
        assertEquals(1, runs);
    }

    @Test
    public void onDismissedWaitsForTheAdToClose() {
        Interstitial ad = new Interstitial(AdState.ON_DISMISSED, true);
        assertTrue(ad.showOrRun(action));
        ad.onAdShown();
        assertEquals(0, runs);
        ad.onAdDismissed();
        assertEquals(1, runs);
    }

    @Test
    public void withoutAnAdTheActionRunsAtOnce() {
        Interstitial ad = new Interstitial(AdState.ON_DISMISSED, false);
        // false reports no ad: even with ON_DISMISSED the action runs at once, and a stray
        // dismissal does not repeat it.
        assertFalse(ad.showOrRun(action));
        assertEquals(1, runs);
        ad.onAdDismissed();
        assertEquals(1, runs);
    }
}
