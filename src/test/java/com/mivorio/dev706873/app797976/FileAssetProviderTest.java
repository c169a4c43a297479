/*
 * Checks the app's asset provider through the ContentResolver. A query returns a row with name,
 * size, mime type and path. Both ways of opening return a descriptor as long as the asset itself.
 * A missing path throws FileNotFoundException. PROVIDER and PHOTO_FOLDER come from Screens.
 */
package com.mivorio.dev706873.app797976;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static com.mivorio.dev706873.app797976.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri photo = Uri.parse(PROVIDER + PHOTO_FOLDER + "photo01.jpg");
    private final Uri missing = Uri.parse(PROVIDER + PHOTO_FOLDER + "missing.jpg");

    /**
     * The expected size is read straight from the AssetManager, so no byte count is hard-coded;
     * openFd works only for assets stored uncompressed.
     */
    private long assetLength() throws Exception {
        try (AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets()
                .openFd(PHOTO_FOLDER + "photo01.jpg")) {
            return asset.getLength();
        }
    }

    @Test
    public void queryDescribesTheAsset() throws Exception {
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo01.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
            assertEquals(assetLength(), cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
            // _data gives the bare file name, not the folder-qualified asset path.
            assertEquals("photo01.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_data")));
        }
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // A missing asset still yields a cursor, but one without a _size column.
            assertEquals(-1, cursor.getColumnIndex("_size"));
        }
    }

    @Test
    public void opensTheAssetAsAJpeg() throws Exception {
        assertEquals("image/jpeg", resolver.getType(photo));
        try (AssetFileDescriptor opened = resolver.openAssetFileDescriptor(photo, "r");
             AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(photo, "image/*", null)) {
            assertEquals(assetLength(), opened.getLength());
            assertEquals(assetLength(), typed.getLength());
        }
    }

    @Test
    public void aMissingAssetIsNotFound() {
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            // Reached only if no exception is thrown.
            fail();
        } catch (FileNotFoundException e) {
            // The message names the full URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
