/*
 * Gives every caller one shared loader built on the application context, so it outlives any
 * screen. loadImage looks in an LruCache keyed by asset path first. On a miss, Glide decodes the
 * asset no larger than TextureLimits allows, stores it and calls the ThumbnailLoadCallback. A
 * cached photo comes back synchronously and a new one only through the callback, so callers must
 * handle both a returned drawable and a null.
 */
package com.mivorio.dev706873.app797976;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the app's photos from its assets, no larger than the canvas draws, and keeps the
 * decoded ones in memory.
 */
public final class CaptionSettings {
    private static CaptionSettings instance;

    private final Context context;
    /**
     * Capacity is an eighth of the heap in bytes and sizeOf counts each bitmap's bytes. A 256 MB
     * heap gives 32 MB, which holds two 2048 by 2048 bitmaps at 4 bytes per pixel (16 MB each).
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    Bitmap bitmap = drawable.getBitmap();
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };

    private CaptionSettings(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CaptionSettings getInstance(Context context) {
        if (instance == null) {
            instance = new CaptionSettings(context);
        }
        return instance;
    }

    /**
     * Returns the photo at once when it is in memory. Otherwise returns null, loads it, and hands
     * it to the callback.
     */
    public BitmapDrawable loadImage(final String assetPath, final ThumbnailLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // atMost with the target's size has Glide downsample so neither side exceeds the
        // TextureLimits values read at the moment of this call.
        Glide.with(context)
                .load("file:///android_asset/" + assetPath)
                .asBitmap()
                .atMost()
                .into(new SimpleTarget<Bitmap>(TextureLimits.maxWidth, TextureLimits.maxHeight) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
        // null tells the caller to wait for the callback; no drawable is ready yet.
        return null;
    }
}
