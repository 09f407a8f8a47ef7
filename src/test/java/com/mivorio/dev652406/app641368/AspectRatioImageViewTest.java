/*
 * Checks how AspectRatioImageView measures itself. Each case builds the view from attributes,
 * gives it a 200x100 drawable inside a FrameLayout with id page, measures it within 400x600 and
 * compares the measured size. The scale flag picks which side is taken from the spec and which
 * from the drawable's 2:1 ratio. An optional named parent with width and height ratios caps the
 * result.
 */
package com.mivorio.dev652406.app641368;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Measures a view with the given attributes showing a 200x100 drawable in a 400x600 parent. */
    private AspectRatioImageView measure(String scaleFlags, String parentRatios) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.scaleFlags, scaleFlags);
        if (parentRatios != null) {
            // parentRatios holds the width ratio and the height ratio, separated by one space,
            // such as 0.5 1.0.
            attrs.addAttribute(R.attr.parentId, "@id/page")
                    .addAttribute(R.attr.widthRatio, parentRatios.split(" ")[0])
                    .addAttribute(R.attr.heightRatio, parentRatios.split(" ")[1]);
        }
        AttributeSet set = attrs.build();
        AspectRatioImageView view = new AspectRatioImageView(activity, set);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        FrameLayout parent = new FrameLayout(activity);
        parent.setId(R.id.page);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(view);
        // The parent is measured first, so the named parent has a 400x600 measured size before the
        // view itself is measured.
        parent.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        return view;
    }

    private static void assertSize(int width, int height, AspectRatioImageView view) {
        assertEquals(width + "x" + height, view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
    }

    @Test
    public void sizesItselfToTheDrawableRatioByItsScaleFlags() {
        // With width, the 400 px width gives 400 / 2 = 200 high. With height, the 600 px height
        // gives 1200 wide, past the spec. With both, the result fits inside 400x600.
        assertSize(400, 200, measure("width", null));
        assertSize(1200, 600, measure("height", null));
        assertSize(400, 200, measure("both", null));
        // In a vertical scroller the height is unspecified with size zero.
        for (String flags : new String[] {"both", "height"}) {
            AspectRatioImageView view = measure(flags, null);
            view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            assertSize(400, flags.equals("both") ? 200 : 100, view);
        }
    }

    @Test
    public void staysWithinTheNamedParentTimesTheRatios() {
        // Caps are parent size times ratio, so 400 × 0.5 = 200 wide. With width, the view keeps
        // its 400 px width but takes its height from the capped 200, giving 100. With height, 600
        // × 0.2 = 120 gives 240 wide while the height stays 600.
        assertSize(200, 100, measure("both", "0.5 1.0"));
        assertSize(400, 100, measure("width", "0.5 1.0"));
        assertSize(240, 600, measure("height", "1.0 0.2"));
        // A named parent that is not an ancestor sets no limit, up to the window's root.
        AspectRatioImageView view = measure("both", "0.5 1.0");
        ((View) view.getParent()).setId(R.id.share);
        activity.setContentView((View) view.getParent());
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        assertSize(400, 200, view);
    }
}
