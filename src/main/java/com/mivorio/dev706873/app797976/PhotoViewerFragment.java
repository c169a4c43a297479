/*
 * Each page is built from its arguments Bundle, so the path, title, caption and caption visibility
 * survive recreation. The shared CaptionSettings is passed in a field and is lost on recreation.
 * onCreateView tags the ImageView with the photo's path before loading, and ThumbnailLoadCallback
 * fills the view only while that tag still names its path. showCaption writes the visibility back
 * into the arguments, which onCreateView reads.
 */
package com.mivorio.dev706873.app797976;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_SHOWN = "captionShown";
    /**
     * Length of the caption fade, in both directions.
     */
    private static final long CAPTION_ANIMATION_MILLIS = 300;

    private CaptionSettings imageLoader;
    /**
     * Set only while the view exists; onDestroyView clears it so showCaption never touches a
     * destroyed view.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionShown, CaptionSettings imageLoader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_SHOWN, captionShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Kept in a field, not the Bundle, since the loader is not a value the Bundle can hold.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Read from the arguments, so a page recreated after showCaption keeps the latest state.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTION_SHOWN) ? View.VISIBLE : View.GONE);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        getActivity().registerForContextMenu(photo);
        if (imageLoader == null) {
            // A page that the pager restored from saved state is not handed the loader.
            imageLoader = CaptionSettings.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        // Tagged before loading: a memory hit clears the tag just below, and a later load is
        // matched against it by ThumbnailLoadCallback.
        photo.setTag(path);
        BitmapDrawable drawable = imageLoader.loadImage(path, new ThumbnailLoadCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A null tag marks the photo as shown.
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionPanel = null;
    }

    /**
     * Shows or hides the title and the caption, fading them when animated. A page without its
     * view yet keeps the state for when it is made.
     */
    public void showCaption(boolean show, boolean animate) {
        // Written first, even with no view, so the next onCreateView uses it.
        getArguments().putBoolean(ARG_CAPTION_SHOWN, show);
        if (captionPanel == null) {
            return;
        }
        // With animate false the panel switches at once.
        if (animate) {
            AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(CAPTION_ANIMATION_MILLIS);
            captionPanel.startAnimation(fade);
        }
        captionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
