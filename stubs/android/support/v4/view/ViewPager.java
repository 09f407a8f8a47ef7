// Stand-in for the support library's ViewPager: android-all's own ViewPager does the paging and
// calls its OnPageChangeListener.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {
    /** The stand-in's own slot: nothing reads it, so a caller may clear it. */
    public Object n;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
