package com.mivorio.dev652406.app641368;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a user does: wait for images, choose from a long-press menu. */
final class Screens {
    /**
     * The asset folder the shared photos come from; assertSharesPhoto puts it right after the
     * provider's authority in the expected URI.
     */
    static final String PHOTO_DIR = "Gallery96654/gallery_641368_652406_96654/";

    /** Runs the main looper until the image view shows a drawable, as the user waits for it. */
    static void waitForImage(ImageView view) throws InterruptedException {
        // Gives up after 200 rounds of 10 ms, about two seconds, and returns without failing, so a
        // caller that needs the image must check it.
        for (int wait = 0; wait < 200 && view.getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the view and gives the titles of the menu that opens. */
    static List<String> longPressTitles(View view) {
        view.performLongClick();
        // The menu is read from the latest alert dialog, so the long press must open one for this
        // to work.
        Adapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            // Each list item is cast to MenuItem, so the dialog's list has to be built from menu
            // items.
            titles.add(((MenuItem) items.getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Long-presses the view and taps the menu entry titled title. */
    static void longPressAndChoose(View view, String title) {
        // indexOf takes the first match, so with two equal titles the upper entry is chosen.
        int index = longPressTitles(view).indexOf(title);
        assertTrue("no " + title + " in the long-press menu", index >= 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        // Idling runs the work the click posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the chooser started for sharing photo i of the gallery. */
    static void assertSharesPhoto(Intent chooser, int photo) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // photo counts from 0 and file names from 1: photo 0 is photo_1.jpg.
        assertEquals("content://com.mivorio.dev652406.app641368.provider.FileAssetProvider/" + PHOTO_DIR
                + "photo_" + (photo + 1) + ".jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
