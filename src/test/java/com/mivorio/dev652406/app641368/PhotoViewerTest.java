/*
 * Robolectric tests of the photo viewer screen, opened through open with an optional
 * index_position extra. They check the page shown with its title, caption and image, swiping one
 * page, and toggling captions from the menu with a fade on the current page. They also check that
 * hidden captions and the current page survive recreation, that Up leads back to the grid, and
 * that sharing or setting as wallpaper works from the menu and from a long press on the photo.
 */
package com.mivorio.dev652406.app641368;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    static ActivityController<Gallery96654_Content> open(Integer index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery96654_Content.class);
        // With no extra the screen must start at the first page, as
        // opensAtTheFirstPageWithoutAnIndex checks.
        if (index != null) intent.putExtra("index_position", index);
        // setup runs create, start and resume, so the pager and its pages exist when the test
        // looks at them.
        return Robolectric.buildActivity(Gallery96654_Content.class, intent).setup();
    }

    /** The live page at position, as the pager holds it. */
    static View page(Gallery96654_Content activity, int position) {
        return ((PhotoViewerFragment) activity.pagerAdapter.instantiateItem(activity.pager, position)).getView();
    }

    private static boolean captionShown(Gallery96654_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption).getVisibility() == View.VISIBLE;
    }

    private static void swipeToNextPage(Gallery96654_Content activity) {
        // The drag starts at 90% of the pager's width, moves left by 8% every 50 ms for ten steps
        // and lifts at 10%, covering 80% of the width in 600 ms. On a 320 px pager that runs from
        // 288 px to 32 px.
        int width = activity.pager.getWidth();
        long start = SystemClock.uptimeMillis();
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, width * 0.9f, 100, 0));
        for (int i = 1; i <= 10; i++) {
            activity.pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 50, MotionEvent.ACTION_MOVE,
                    width * (0.9f - i * 0.08f), 100, 0));
        }
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 600, MotionEvent.ACTION_UP, width * 0.1f, 100, 0));
        // Idling the main looper lets the pager finish settling on the next page before the caller
        // reads it.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void showsThePhotoAskedForWithTitleAndCaptionAndSwipesOnePage() throws Exception {
        Gallery96654_Content activity = open(1).get();
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(activity, 1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        assertTrue(photo instanceof AspectRatioImageView);
        // The image loads off the main thread, so the test waits for it before checking the
        // drawable.
        Screens.waitForImage(photo);
        assertNotNull(photo.getDrawable());

        swipeToNextPage(activity);
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals("Blue", ((TextView) page(activity, 2).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void opensAtTheFirstPageWithoutAnIndex() {
        assertEquals(0, open(null).get().pager.getCurrentItem());
    }

    @Test
    public void captionsItemFadesTheCurrentCaptionHidesTheOthersAndShowsThemAgain() {
        Gallery96654_Content activity = open(1).get();
        shadowOf(activity).clickMenuItem(R.id.captions);

        assertFalse(captionShown(activity, 1));
        // Only the current page's caption fades. The neighbours must be hidden too, and a page
        // shown after the swipe keeps the hidden state.
        assertNotNull("fading", page(activity, 1).findViewById(R.id.caption).getAnimation());
        assertFalse(captionShown(activity, 0));
        assertFalse(captionShown(activity, 2));
        swipeToNextPage(activity);
        assertFalse(captionShown(activity, 2));

        // A second click shows the captions again on the pages on both sides.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertTrue(captionShown(activity, 0));
        assertTrue(captionShown(activity, 2));
    }

    @Test
    public void hiddenCaptionsSurviveRecreation() {
        ActivityController<Gallery96654_Content> controller = open(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // Recreation rebuilds the activity and its fragments from saved state, so the hidden
        // captions come back from the pages' arguments.
        controller.recreate();

        Gallery96654_Content activity = controller.get();
        assertEquals(1, activity.pager.getCurrentItem());
        assertFalse(captionShown(activity, 1));
        // Exactly one fragment for photo_2 must remain, so recreation reuses the restored page
        // instead of adding a second one.
        assertEquals(1, activity.getFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getString("assetPath").endsWith("photo_2.jpg")).count());
    }

    @Test
    public void upReturnsToTheGridWhichShowsNoUp() {
        Gallery96654_Content viewer = open(0).get();
        // The viewer, unlike the grid, has a parent to go Up to, so the Up flag is set.
        assertTrue((viewer.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertEquals(Gallery96654.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        // Up starts the grid and finishes the viewer rather than leaving it on the back stack.
        assertTrue(viewer.isFinishing());

        Activity grid = Robolectric.buildActivity(Gallery96654.class).setup().get();
        assertEquals(0, grid.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void sharesTheShownPhotoFromTheActionBarAndFromALongPress() {
        Gallery96654_Content activity = open(2).get();
        shadowOf(activity).clickMenuItem(R.id.share);
        Screens.assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), 2);

        Screens.longPressAndChoose(page(activity, 2).findViewById(R.id.photo), "Share");
        Screens.assertSharesPhoto(shadowOf(activity).getNextStartedActivity(), 2);
    }

    @Test
    public void setsTheShownPhotoAsWallpaperFromTheMenuAndFromALongPress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery96654_Content activity = open(1).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Both paths must start the same set-as chooser that WallpaperTest checks.
        WallpaperTest.assertSetAsChooser(shadowOf(activity).getNextStartedActivity());

        Screens.longPressAndChoose(page(activity, 1).findViewById(R.id.photo), "Set as wallpaper");
        WallpaperTest.assertSetAsChooser(shadowOf(activity).getNextStartedActivity());
    }
}
