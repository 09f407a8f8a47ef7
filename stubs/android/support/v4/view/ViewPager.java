// Stand-in for the support library's ViewPager: android-all's own ViewPager does the paging, and
// its page listener is handed on under the callers' names.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {
    /** The stand-in's own slot: nothing reads it, so a caller may clear it. */
    public Object n;

    /** a(state) as the scroll state changes, a(position, offset) as a page scrolls, b(position) as one is selected. */
    public interface OnPageChangeListener {
        void a(int state);

        void a(int position, float positionOffset);

        void b(int position);
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(new com.android.internal.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.a(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.b(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.a(state);
            }
        });
    }

    /** Goes to the page at item. */
    public void a(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
