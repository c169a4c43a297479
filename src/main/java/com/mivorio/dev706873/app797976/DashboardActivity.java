/*
 * Base for dashboard screens. Subclasses decide through hideActionBar whether the action bar is
 * hidden and through showContentAd whether a content ad is loaded into contentAdLayout. When the
 * bar stays visible, onCreate records this activity's position in the drawer activity list. The
 * options menu adds a share item that starts a share intent; other items go to OptionsMenuHandler
 * first, then to the superclass.
 */
package com.mivorio.dev706873.app797976;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;
    /**
     * -1 means either not yet looked up or not found in the drawer list. The lookup runs only
     * while it is still -1.
     */
    int matchedIndex = -1;

    protected abstract boolean hideActionBar();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hideActionBar()) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        } else if (this.matchedIndex == -1) {
            // Find this activity's position among the drawer activities
            String[] drawerActivities = getDrawerActivityNames();
            String name = getClass().getName();
            String prefix = getPackageName() + ".";
            int length = drawerActivities.length;
            int i = 0;
            int matchIndex = -1;
            while (i < length) {
                // Drawer entries are names relative to the package; an entry "Main" matches the
                // class getPackageName() + ".Main".
                if (name.equals(prefix + drawerActivities[i])) {
                    matchIndex = i;
                    break;
                }
                i++;
            }
            this.matchedIndex = matchIndex;
        }
        if (showContentAd()) {
            // The view with id contentAdLayout is cast, so it must be a LinearLayout.
            AdManager.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }
        // Runs whether or not a content ad is shown.
        AdManager.onActivityCreated();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected abstract boolean showContentAd();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share entry is added in code after inflation and is always shown in the bar.
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the header's drawables and the field itself so the destroyed activity no longer
        // references them.
        if (this.headerImage != null) {
            this.headerImage.setImageDrawable(null);
            this.headerImage.setBackgroundDrawable(null);
            this.headerImage = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.share) {
            // Returns true when the handler consumes the item; otherwise the superclass decides.
            return OptionsMenuHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
        } else {
            startActivity(ShareIntents.createShareIntent(this));
            return true;
        }
    }
}
