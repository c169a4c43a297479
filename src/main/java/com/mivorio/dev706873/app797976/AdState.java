/*
 * Plain int codes that InterstitialHelperBase's getState returns to pick the timing.
 */
package com.mivorio.dev706873.app797976;

/**
 * When InterstitialHelperBase runs the pending action: at once, right after the ad is requested,
 * when the ad is shown, or when it is dismissed.
 */
public final class AdState {
    /**
     * IMMEDIATE and AFTER_REQUEST both run the action at once, even when an ad is shown too.
     */
    public static final int IMMEDIATE = 0;
    public static final int AFTER_REQUEST = 1;
    public static final int ON_SHOWN = 2;
    public static final int ON_DISMISSED = 3;

    private AdState() {
    }
}
