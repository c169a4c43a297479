/*
 * Serves files from the app's assets through a content provider. The URI path without its leading
 * slash names the asset. Both open methods return AssetManager.openFd descriptors, and query
 * returns a one-row cursor with name, optional size, MIME type and data. Every file is reported as
 * image/jpeg; insert, update and delete change nothing. onCreate must set assetManager before any
 * other call.
 */
package com.mivorio.dev706873.app797976;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Formats the unable_to_open_file string with the URI, read through the application singleton.
     */
    private static String createOpenError(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The type is fixed and does not depend on the URI.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so a URI path "/images/a.jpg" becomes the asset name
        // "images/a.jpg".
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(createOpenError(uri));
        }
        try {
            // openFd fails on compressed assets; that IOException, like a missing asset, becomes
            // FileNotFoundException.
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(createOpenError(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Returns no descriptor; assets are served through openAssetFile instead.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are ignored.
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(createOpenError(uri));
        }
        try {
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(createOpenError(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        long length = 0L;
        if (path != null) {
            try {
                // The descriptor is opened only to read the asset length and is closed right
                // after.
                AssetFileDescriptor descriptor = this.assetManager.openFd(path);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                        // the length is already known, a failed close is ignored
                    }
                }
            } catch (IOException e) {
                // A failed open gives length 0, which drops the size column below.
                length = 0L;
            }
        }
        // The size column is only reported when the asset length is known
        String[] columns = length == 0L
                ? new String[]{"_display_name", "mime_type", "_data"}
                : new String[]{"_display_name", "_size", "mime_type", "_data"};
        // A zero-length asset also omits _size. _display_name and _data both hold the last path
        // segment, e.g. "a.jpg" for "images/a.jpg".
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(length == 0L
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Assets are read-only here, so no rows are ever updated.
        return 0;
    }
}
