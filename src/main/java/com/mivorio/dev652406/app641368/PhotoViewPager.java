/*
 * A ViewPager for the photo viewer that adds only the constructor used for layout inflation.
 */
package com.mivorio.dev652406.app641368;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
