package com.mivorio.dev652406.app641368;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An ImageView that adjusts width and/or height based on the aspect ratio of the underlying Drawable
 */
public class AspectRatioImageView extends ImageView {
    private final boolean adjustHeight, adjustWidth;
    private final int parentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // Bit 1 adjusts width and bit 2 adjusts height; value 3 sets both.
        int scaleFlags = a.getInt(R.styleable.AspectRatioImageView_scaleFlags, 0);
        adjustWidth = (scaleFlags & 1) == 1;
        adjustHeight = (scaleFlags & 2) == 2;
        // -1 means no parent limit; ratios default to 1, which also disables the parent search.
        parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);
        // The TypedArray must be recycled after the last read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthPadding = getPaddingLeft() + getPaddingRight();
        int heightPadding = getPaddingTop() + getPaddingBottom();

        // Space left for the image itself; padding is added back when building exact specs.
        double availableWidth = MeasureSpec.getSize(widthMeasureSpec) - widthPadding;
        double availableHeight = MeasureSpec.getSize(heightMeasureSpec) - heightPadding;

        // Try to limit size based on parent container.
        if (parentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // The walk stops at the root, whose parent is not a View.
            View parent = getParent() instanceof View ? (View) getParent() : null;
            while (parent != null) {
                if (parent.getId() == parentId) {
                    ViewGroup.LayoutParams lp = parent.getLayoutParams();
                    if (lp != null) {
                        double pw, ph;
                        // A positive layout size is used directly; match_parent and wrap_content
                        // are negative, so the measured size is used instead, e.g. a 400px parent
                        // at ratio 0.5 with 20px padding gives 180.
                        if (lp.width > 0)
                            pw = lp.width * widthRatio - widthPadding;
                        else
                            pw = parent.getMeasuredWidth() * widthRatio - widthPadding;

                        if (lp.height > 0)
                            ph = lp.height * heightRatio - heightPadding;
                        else
                            ph = parent.getMeasuredHeight() * heightRatio - heightPadding;

                        // Only shrinks the available space, never grows it; a non-positive limit
                        // is ignored.
                        if (ph > 0 && availableHeight > ph)
                            availableHeight = ph;
                        if (pw > 0 && availableWidth > pw)
                            availableWidth = pw;
                    }
                    break;
                }
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (adjustWidth && adjustHeight) {
                /*
				 * Resize perfectly, correct width and height based on drawable's width and height.
				 */
                final double drawableWidth = drawable.getIntrinsicWidth();
                final double drawableHeight = drawable.getIntrinsicHeight();

                if (drawableWidth > 0 && drawableHeight > 0
                        && (widthSpecMode != MeasureSpec.UNSPECIFIED || heightSpecMode != MeasureSpec.UNSPECIFIED)) {
                    // The smaller ratio fits both dimensions, e.g. 300x200 space and a 100x100
                    // drawable give scale 2 and a 200x200 image plus padding. An unspecified
                    // dimension, as in a scroller, puts no limit on the scale.
                    final double scale = Math.min(
                            widthSpecMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(availableWidth / drawableWidth),
                            heightSpecMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(availableHeight / drawableHeight));

                    // Adding 0.5 before the int cast rounds to nearest.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (drawableWidth * scale + 0.5) + widthPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (drawableHeight * scale + 0.5) + heightPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustWidth) {
            /*
			 * Resize with correct width dependent on the drawable's width and height.
			 */
                final double drawableWidth = drawable.getIntrinsicWidth();
                final double drawableHeight = drawable.getIntrinsicHeight();

                // Height follows width by the drawable ratio, e.g. width 300 and a 200x100
                // drawable give height 150 plus padding; a non-positive intrinsic width, as for a
                // color drawable, falls back to default measuring.
                if (drawableWidth > 0) {
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                            (int) (availableWidth * drawableHeight / drawableWidth + 0.5) + heightPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustHeight) {
            /*
			 * Resize with correct height dependent on the drawable's width and height.
			 */
                final double drawableWidth = drawable.getIntrinsicWidth();
                final double drawableHeight = drawable.getIntrinsicHeight();

                // Width follows height by the drawable ratio; guarded against a zero or unknown
                // intrinsic height and an unspecified height, as in a vertical scroller.
                if (drawableHeight > 0 && heightSpecMode != MeasureSpec.UNSPECIFIED) {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(
                            (int) (availableHeight * drawableWidth / drawableHeight + 0.5) + widthPadding,
                            MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                // No aspect adjustment requested.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
