/*
 * Configures the inherited dashboard through two hooks: the action bar stays visible, and a
 * content ad is requested.
 */
package com.mivorio.dev706873.app797976;

/**
 * The launcher: the dashboard with its action bar and its content ad.
 */
public class MainActivity extends DashboardActivity {
    @Override
    protected boolean hideActionBar() {
        return false;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }
}
