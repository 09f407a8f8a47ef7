package com.mivorio.dev652406.app641368;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Where ImageCache hands a loaded image: set only while the view still waits for that path (its tag).
 */
public class ThumbnailLoadTarget {
    private final ImageView view;
    private final String path;

    public ThumbnailLoadTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    void onLoaded(BitmapDrawable drawable) {
        // A view retagged for another path, or already cleared to null, ignores this load.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
