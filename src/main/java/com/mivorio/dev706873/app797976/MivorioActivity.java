/*
 * Fixes the order in which screens are built: theme, then the superclass, then the subclass's
 * layout and title, then an optional ad. Subclasses fill in these steps through abstract hooks.
 * initViews turns on Up in the action bar, and onOptionsItemSelected hands items to
 * OptionsMenuHandler first, so Up finishes the screen. initializeUncaughtExceptionHandling
 * installs a single process-wide handler that logs under the screen's title.
 */
package com.mivorio.dev706873.app797976;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of the gallery screens: the theme, the layout and the title are set in onCreate, and a
 * content ad is shown when the screen's ad network allows it.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which builds the window from the current theme; setting it
        // later would not style the window.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // The content view goes into the window that super.onCreate has just made, before the
        // title and the ad are applied.
        setLayout();
        setTitle(getActivityTitle());
        if (shouldShowAds()) {
            showContentAd();
        }
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedWithBackgroundImage;
    }

    protected abstract void setLayout();

    protected abstract String getActivityTitle();

    protected abstract String getTitleText();

    protected abstract boolean isBannerEnabled();

    protected abstract boolean shouldShowAds();

    public abstract String[] getActivityClasses();

    public void showContentAd() {
    }

    protected void initViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Logs an uncaught exception under the screen's title, then hands it on to the handler that
     * was set before.
     */
    protected void initializeUncaughtExceptionHandling() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The check stops each new screen from wrapping the handler again, which would log every
        // crash once per wrap.
        if (!(previous instanceof LoggingExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new LoggingExceptionHandler(getTitleText(), previous));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // OptionsMenuHandler goes first; items it leaves unhandled fall through to AppCompat.
        return OptionsMenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    private static final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final String tag;
        private final Thread.UncaughtExceptionHandler previous;

        LoggingExceptionHandler(String tag, Thread.UncaughtExceptionHandler previous) {
            this.tag = tag;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e(tag, "Uncaught exception in " + thread.getName(), throwable);
            // Without a previous handler the exception is only logged.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }

    /**
     * Tells whether ads of a network are shown; "none" stands for no ad network.
     */
    public static class ActivityHelper {
        /**
         * The context is not consulted; any network name other than "none", null included, enables
         * ads.
         */
        public boolean isEnabled(Context context, String adNetwork) {
            return !"none".equals(adNetwork);
        }
    }
}
