/*
 * Pairs a view with the asset path it is waiting for; the view's tag is the token saying which
 * path it still wants.
 */
package com.mivorio.dev706873.app797976;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded photo in its view, unless the view has since been bound to another photo.
 */
public final class ThumbnailLoadCallback {
    private final ImageView view;
    private final String path;

    public ThumbnailLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // A null tag, set once a photo is shown, also fails the check, so a second delivery is
        // ignored.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
