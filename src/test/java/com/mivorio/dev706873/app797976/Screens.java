/*
 * Helpers shared by the Robolectric tests of the photo screens: constants for the asset folder and
 * provider URI, main-looper draining and polling, context-menu picking, chooser unwrapping and a
 * media store that accepts file paths. Tests call idle() after each user action so work posted to
 * the main looper runs before the next assertion.
 */
package com.mivorio.dev706873.app797976;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as a user would: wait for the screen, long-press and pick from a menu.
 */
final class Screens {
    /**
     * Asset path prefix of the photos; a file name is appended, as in PHOTO_FOLDER +
     * "photo01.jpg".
     */
    static final String PHOTO_FOLDER = "Gallery151775/gallery_797976_706873_151775/";
    /**
     * Expected stream URIs are this prefix followed by the asset path of the photo.
     */
    static final String PROVIDER = "content://com.mivorio.dev706873.app797976.provider.FileAssetProvider/";

    private Screens() {
    }

    static void idle() {
        // Runs every task queued on the main looper; it does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Sleeping between rounds lets other threads post their results, which the next idle()
        // then runs; 1000 rounds of 10 ms bound the wait.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // The condition is asked once more so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** Long-presses the view and picks the item with that title from its context menu. */
    static void chooseFromContextMenu(View view, String title) {
        // The long click must be handled; the menu is then read back as the latest AlertDialog,
        // whose list items are MenuItems.
        assertTrue(view.performLongClick());
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        // Reached only when no item carries that title.
        throw new AssertionError("No " + title + " in the context menu");
    }

    /**
     * Robolectric's own media store takes no file paths, as one for apps of API 29 and later; the
     * app targets API 25, where MediaStore indexes a file by its path.
     */
    static void useFilePathMediaStore() {
        // Registers the provider under the media authority, so the app's MediaStore calls reach it
        // instead of Robolectric's own.
        Robolectric.setupContentProvider(FilePathMediaStore.class, "media");
    }

    public static final class FilePathMediaStore extends ContentProvider {
        /**
         * Count of inserted rows, used as the id of the next row; the first insert gets id 1.
         */
        private int rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // No query ever finds a row.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Accepts a row only when the file at its _data path exists and returns the URI with
            // the new id appended, /1 on the first insert; otherwise null, as for a failed insert.
            return new java.io.File(values.getAsString("_data")).exists() ? ContentUris.withAppendedId(uri, ++rows) : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Delete and update never touch a row and report 0.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The intent that a started chooser offers. */
    static Intent chosen(Intent chooser, String action) {
        // Fails unless the intent is a chooser whose EXTRA_INTENT has the given action, then
        // returns that inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }
}
