/*
 * Drives the photo grid activity Gallery151775 under Robolectric as a user would: it opens the
 * screen, waits for thumbnails, taps and long-presses cells, and checks the intents, files,
 * wallpaper and toasts that follow. Every test starts from open(), which builds a fresh visible
 * activity and drains the main looper. Each test reaches a grid cell through cell(). The wallpaper
 * tests grant storage access and swap in a file-path media store before opening the screen, so the
 * copy the activity saves can be inserted there. Menu picking, polling and chooser unwrapping come
 * from Screens.
 */
package com.mivorio.dev706873.app797976;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.mivorio.dev706873.app797976.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Gallery151775 open() {
        // Builds through resume and makes the window visible so the RecyclerView lays out its
        // cells; idle() then runs whatever those steps posted to the main looper.
        Gallery151775 activity = Robolectric.buildActivity(Gallery151775.class,
                new Intent(app, Gallery151775.class)).setup().visible().get();
        idle();
        return activity;
    }

    private static View cell(Gallery151775 activity, int position) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // Needs a laid-out holder at that position, since findViewHolderForAdapterPosition gives
        // null otherwise; the tests only use positions 0 to 2.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsEachThumbnailAndGoesUp() throws Exception {
        Gallery151775 activity = open();
        assertEquals("Photos", activity.getTitle().toString());
        // AdManager hides every ad layout it is handed, so the content ad area must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
        for (int i = 0; i < 3; i++) {
            final ImageView thumbnail = (ImageView) cell(activity, i).findViewById(R.id.thumbnail);
            // Thumbnails appear after the screen is shown, so each one is polled until it has a
            // drawable; only then is its tag checked.
            waitFor(() -> thumbnail.getDrawable() != null);
            assertNull(thumbnail.getTag());
        }
        ImageView first = (ImageView) cell(activity, 0).findViewById(R.id.thumbnail);
        // Pins the decoded size: the first thumbnail's bitmap must be exactly 160 pixels wide.
        assertEquals(160, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

        // The action bar's Up item must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    private void assertGrid(int columns, int thumbnailSize) {
        Gallery151775 activity = open();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        assertEquals(columns, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(thumbnailSize, cell(activity, 0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "w1000dp-h1700dp")
    public void roundsTheColumnsUpToFillTheWidth() {
        // At 1000 dp wide the grid must use 4 columns of 250, so one row spans the full width.
        assertGrid(4, 250);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void keepsColumnsThatFillTheWidthExactly() {
        // At 1080 dp, 3 columns of 360 already fill the width, and that count must be kept.
        assertGrid(3, 360);
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        Gallery151775 activity = open();
        // Clicking the third cell must start the viewer with index_position 2; the viewer is then
        // built from that very intent to check it opens at the same photo.
        cell(activity, 2).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery151775_Content.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("index_position", -1));

        Gallery151775_Content content = Robolectric.buildActivity(Gallery151775_Content.class, viewer)
                .setup().visible().get();
        idle();
        assertEquals(2, content.pager.getCurrentItem());
        // The adapter keeps one weak reference per position; page 2 is the current page, so its
        // fragment is still attached and has a view.
        View page = content.adapter.fragmentRefs.get(2).get().getView();
        assertEquals("Blue", ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A square blue photo",
                ((android.widget.TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void setWallpaperCopiesThePhotoAndOffersIt() throws Exception {
        // With write access granted up front, the choice goes straight to copying instead of
        // asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        useFilePathMediaStore();
        Gallery151775 activity = open();
        ShadowActivity shadow = shadowOf(activity);

        chooseFromContextMenu(cell(activity, 0), "Set wallpaper");
        Intent attach = chosen(shadow.getNextStartedActivity(), Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        // The copy sits in the first entry under the public Pictures directory and must be exactly
        // as long as the photo01.jpg asset.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0];
        File copy = new File(folder, "wallpaper.jpg");
        try (AssetFileDescriptor asset = app.getAssets().openFd(PHOTO_FOLDER + "photo01.jpg")) {
            assertEquals(asset.getLength(), copy.length());
        }

        // A second choice must start another chooser and write wallpaper1.jpg beside the first
        // copy.
        chooseFromContextMenu(cell(activity, 1), "Set wallpaper");
        assertNotNull(shadow.getNextStartedActivity());
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutAChooserSetsTheWallpaperItselfAndToasts() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // known activity resolves, so the chooser cannot open and the activity must set the
        // wallpaper itself.
        shadowOf(app).checkActivities(true);
        useFilePathMediaStore();
        Gallery151775 activity = open();
        chooseFromContextMenu(cell(activity, 2), "Set wallpaper");
        // The system wallpaper must then hold a bitmap 120 pixels wide.
        assertEquals(120, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // The toast is expected only after an ACTION_WALLPAPER_CHANGED broadcast arrives, so the
        // test sends one and idles for the receiver to run.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperAsksForThePermissionFirst() {
        Gallery151775 activity = open();
        chooseFromContextMenu(cell(activity, 0), "Set wallpaper");
        // Without a grant, the choice must request only WRITE_EXTERNAL_STORAGE, with request code
        // 2.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // getNextStartedActivity removes the intent it returns, so this clears everything started
        // so far and the null check below sees only what follows the denial.
        shadowOf(activity).getNextStartedActivity();

        // -1 is PackageManager.PERMISSION_DENIED; after it nothing may be started.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{-1});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsThePhotoThroughTheProvider() throws Exception {
        Gallery151775 activity = open();
        chooseFromContextMenu(cell(activity, 1), "Share");
        Intent send = chosen(shadowOf(activity).getNextStartedActivity(), Intent.ACTION_SEND);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must be the provider prefix plus the asset path of photo02.jpg; opening
        // it through the content resolver must give a descriptor exactly as long as that asset.
        assertEquals(PROVIDER + PHOTO_FOLDER + "photo02.jpg", stream.toString());
        try (AssetFileDescriptor shared = app.getContentResolver().openAssetFileDescriptor(stream, "r");
             AssetFileDescriptor asset = app.getAssets().openFd(PHOTO_FOLDER + "photo02.jpg")) {
            assertEquals(asset.getLength(), shared.getLength());
        }
    }
}
