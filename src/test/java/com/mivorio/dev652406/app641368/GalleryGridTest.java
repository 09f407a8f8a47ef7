/*
 * Robolectric tests of the grid screen: its title, column count and thumbnail sizes, and images
 * shown from ImageCache once loaded. They also check that a late load is ignored by a view bound
 * to another photo, and that taps and long presses start the viewer or a share.
 */
package com.mivorio.dev652406.app641368;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
    /**
     * Child index stands for adapter position here, which holds while all three items are laid out
     * unscrolled.
     */
    private static ImageView thumbnail(Gallery96654 activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void showsTitleAndOneSquareThumbnailPerPhotoThenShowsThemFromTheCache() throws Exception {
        Gallery96654 activity = Robolectric.buildActivity(Gallery96654.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);

        assertEquals("Gallery", activity.getTitle().toString());
        // The 320 px wide screen gives min(106, 156) = 106 px tiles, 320 / 106 > 3 so 4 columns of 80 px.
        assertEquals(4, grid.getNumColumns());
        assertEquals(3, grid.getChildCount());
        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.thumbnail_spacing);
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = thumbnail(activity, i);
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            // Each item's top padding must equal thumbnail_spacing.
            assertEquals(spacing, grid.getChildAt(i).getPaddingTop());
            Screens.waitForImage(thumbnail);
            assertNotNull(thumbnail.getDrawable());
        }

        // A second activity in the same application gets the same ImageCache, so its first
        // thumbnail is set during binding without waiting.
        Gallery96654 again = Robolectric.buildActivity(Gallery96654.class).setup().get();
        assertNotNull("shown at once from the cache", thumbnail(again, 0).getDrawable());
    }

    @Test
    public void firstLoadLandsLaterAndNeverOnAViewReboundToAnotherPhoto() throws Exception {
        // Only created, since the test drives ImageCache by hand and needs no laid-out grid.
        Gallery96654 activity = Robolectric.buildActivity(Gallery96654.class).create().get();
        String photo = Screens.PHOTO_DIR + "photo_1.jpg";
        ImageView rebound = new ImageView(activity);
        rebound.setTag(photo);
        ImageCache cache = ImageCache.getInstance(activity);
        ThumbnailLoadTarget target = new ThumbnailLoadTarget(rebound, photo);
        // Each test runs with a fresh application, so getInstance builds an empty cache, and this
        // first request misses and queues the decode.
        assertNull(cache.loadDrawable(photo, target));
        // Retagging with another photo stands for the view being rebound before the decode
        // finishes.
        rebound.setTag(Screens.PHOTO_DIR + "photo_2.jpg");
        // Polls up to 200 times at 10 ms each, about two seconds, until the decode has reached the
        // cache.
        for (int wait = 0; wait < 200 && cache.loadDrawable(photo, target) == null; wait++) {
            Thread.sleep(10);
        }
        // Runs the posted onLoaded, which must see the tag mismatch and leave the view empty.
        shadowOf(activity.getMainLooper()).idle();

        assertNotNull("cached", cache.loadDrawable(photo, target));
        assertNull(rebound.getDrawable());
    }

    @Test
    public void tapOpensThatPhotoInTheViewer() {
        Gallery96654 activity = Robolectric.buildActivity(Gallery96654.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        grid.getChildAt(2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery96654_Content.class.getName(), started.getComponent().getClassName());
        // The viewer receives the tapped position in the index_position extra.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareOffersThatPhoto() {
        Gallery96654 activity = Robolectric.buildActivity(Gallery96654.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        Screens.longPressAndChoose(grid.getChildAt(1), "Share");

        Screens.assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), 1);
    }
}
