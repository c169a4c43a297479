/*
 * Callback that receives the index of a clicked photo.
 */
package com.mivorio.dev706873.app797976;

public interface OnPhotoClickListener {
    void onPhotoClicked(int index);
}
