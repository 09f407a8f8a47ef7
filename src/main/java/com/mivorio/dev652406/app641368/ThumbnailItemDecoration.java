/*
 * Gives every grid item the same offset on each side, so neighbours end up twice that far apart:
 * with 4 px spacing, items are 8 px apart and 4 px from the edges.
 */
package com.mivorio.dev652406.app641368;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid's thumbnails by the thumbnail_spacing dimension on every side.
 */
public class ThumbnailItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ThumbnailItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
