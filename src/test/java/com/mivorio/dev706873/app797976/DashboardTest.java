/*
 * Drives MainActivity through Robolectric. open builds the activity, makes it visible and idles
 * the looper through Screens.idle; columns reads the grid's span count. The tests cover the tile
 * that opens the photo index, the share menu item, and the column count in landscape.
 */
package com.mivorio.dev706873.app797976;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.mivorio.dev706873.app797976.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
        return activity;
    }

    private static int columns(MainActivity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }

    @Test
    public void tileOpensThePhotoIndex() {
        MainActivity activity = open();
        assertTrue(activity.getSupportActionBar().isShowing());
        // The ad layout must exist and be GONE once the screen is idle.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
        assertEquals(2, columns(activity));

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // A view holder exists for position 0 only because the grid has been laid out, which the
        // idle in open ensures.
        TextView tile = (TextView) recycler.findViewHolderForAdapterPosition(0).itemView;
        // The tile shows the manifest label of the first entry, not its class name.
        assertEquals("Photos", tile.getText().toString());
        tile.performClick();
        // A started intent here shows that the interstitial helper ran the action during the
        // click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery151775.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareOffersTheAppAsText() {
        MainActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.share);
        // The intent returned by chosen for ACTION_SEND is what the rest of the test checks.
        Intent send = chosen(shadowOf(activity).getNextStartedActivity(), Intent.ACTION_SEND);
        assertEquals("text/plain", send.getType());
        // The app name in these resources is "Photo Gallery", followed by the space ShareIntents
        // adds.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Photo Gallery "));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
    }

    // Reference width 720 and 2 columns give a target of 360: 1080 wide, 3 columns come closest.
    @Test
    @Config(qualifiers = "w1080dp-h720dp-land")
    public void landscapeAddsColumnsTowardsThePortraitWidth() {
        MainActivity activity = open();
        // 1080 / 3 = 360 exactly, while 2 columns would be 540 wide and 4 would be 270.
        assertEquals(3, columns(activity));

        // Attaching the grid again counts from the requested 2 columns, not from the 3 computed.
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        parent.addView(recycler);
        // idle lets the new layout pass run before the span count is read.
        idle();
        assertEquals(3, columns(activity));
    }
}
