/*
 * Builds one photo page from its arguments bundle: the title, the caption text, whether the
 * caption shows, and the asset path of the photo, which ImageCache loads into the photo view.
 * setCaptionVisible writes the new state into the same bundle before it touches any view. A page
 * created later, or recreated by the framework, therefore shows the latest state.
 */
package com.mivorio.dev652406.app641368;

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
 * One page of the photo viewer: the photo, its title and its caption. Everything it shows is in
 * its arguments, the caption state too, so the framework can recreate it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String description,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(DESCRIPTION, description);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is held in a field, not in the bundle, so it is lost on recreation;
        // onCreateView then falls back to the shared instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    public PhotoViewerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = page.findViewById(R.id.caption);
        captionView.setText(args.getString(DESCRIPTION));
        // INVISIBLE rather than GONE keeps the caption's space, so the page layout does not shift
        // when captions are toggled.
        captionView.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.INVISIBLE);

        ImageView photoView = page.findViewById(R.id.photo);
        // A long press on the photo opens the activity's context menu.
        registerForContextMenu(photoView);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(ASSET_PATH);
        // The tag marks the path this view waits for; ThumbnailLoadTarget only sets an image whose
        // path still matches it.
        photoView.setTag(path);
        BitmapDrawable drawable = imageCache.loadDrawable(path, new ThumbnailLoadTarget(photoView, path));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            // On a cache hit the image is set at once and the tag is cleared, so no earlier
            // pending load for this view matches any more.
            photoView.setTag(null);
        }
        return page;
    }

    /** Shows or hides the caption, fading it when animate is set. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Returns early when there is no view yet or it already shows the wanted state, which
        // keeps a repeated call from restarting the fade.
        if (captionView == null || (captionView.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionView.startAnimation(fade);
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
