/*
 * Drives the "Set as wallpaper" action from the grid's long-press menu and from the photo viewer,
 * and checks each route the app takes. With write permission it copies the photo into Pictures,
 * tells the media scanner and offers a Set-as chooser. Without permission it asks for it, with or
 * without a rationale dialog first. With no Set-as app it falls back to the wallpaper picker, then
 * to WallpaperManager. On a device that cannot set wallpapers it hides the entry. Each test builds
 * its own activity and changes the Robolectric shadows before the action so that a single branch
 * is taken.
 */
package com.mivorio.dev652406.app641368;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Permissions granted on this application's shadow decide whether the flow copies at once or
     * asks first.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Must match the menu title exactly, because Screens finds the entry with indexOf on the
     * titles.
     */
    private static final String WALLPAPER = "Set as wallpaper";

    /**
     * The photo is offered through a media-store URI here, not through the file provider that
     * Screens.assertSharesPhoto expects for sharing.
     */
    static void assertSetAsChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
    }

    /**
     * The place where the app is expected to write its copy, under a fixed subfolder of the public
     * Pictures directory.
     */
    private static File copy(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Herobrine Mods for MinecraftPE"), name);
    }

    /**
     * getChildAt counts from the first visible item, which at start is item 0, so position must be
     * on screen.
     */
    private static View thumbnail(Gallery96654 grid, int position) {
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
    }

    @Test
    public void longPressCopiesThePhotoTellsTheScannerAndOffersSetAsWithNumberedCopies() {
        // Granted beforehand so that the choice copies at once instead of requesting the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery96654 grid = Robolectric.buildActivity(Gallery96654.class).setup().get();
        Screens.longPressAndChoose(thumbnail(grid, 0), WALLPAPER);

        assertEquals(949, copy("wallpaper.jpg").length());
        // get(0) assumes the scan request is the first broadcast sent in this test.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy("wallpaper.jpg").getPath(), scan.getData().getPath());
        assertSetAsChooser(shadowOf(grid).getNextStartedActivity());

        // wallpaper.jpg now exists, so a second copy of the same photo must take the next numbered
        // name rather than overwrite it.
        Screens.longPressAndChoose(thumbnail(grid, 0), WALLPAPER);
        assertTrue(copy("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutPermissionItAsksAndGoesOnOnlyOnAGrant() {
        Gallery96654 grid = Robolectric.buildActivity(Gallery96654.class).setup().get();
        Screens.longPressAndChoose(thumbnail(grid, 0), WALLPAPER);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
        // The request code is kept so that results can be handed back as the platform would hand
        // them.
        int code = shadowOf(grid).getLastRequestedPermission().requestCode;
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals("the platform's permission dialog", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(grid).getNextStartedActivity().getAction());

        // A denial and an empty result, which Android delivers when the request is interrupted,
        // must both start nothing and copy nothing.
        grid.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_DENIED});
        grid.onRequestPermissionsResult(code, new String[0], new int[0]);
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertFalse(copy("wallpaper.jpg").exists());

        // The grant is made in the shadow too, so the result and any later permission check agree.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogAsksOnlyFromItsPositiveButton() {
        // Forces the branch that explains the request in a dialog before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery96654 grid = Robolectric.buildActivity(Gallery96654.class).setup().get();

        Screens.longPressAndChoose(thumbnail(grid, 1), WALLPAPER);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(grid.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
        // Cancelling the rationale must leave no permission request behind; idle runs the posted
        // click handling first.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(grid.getMainLooper()).idle();
        assertNull(shadowOf(grid).getLastRequestedPermission());

        Screens.longPressAndChoose(thumbnail(grid, 1), WALLPAPER);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(grid.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withNoSetAsAppTheWallpaperPickerOpens() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent
        // that no activity resolves, so only the picker registered below can start.
        shadowOf(app).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "system.wallpaper";
        picker.activityInfo.name = "system.wallpaper.Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Gallery96654_Content viewer = PhotoViewerTest.open(0).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoSetAsAppNorPickerWallpaperManagerTakesThePhotoAndOnlyThatChangeIsToasted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No picker is registered, so both the chooser and the picker fail and the app must set
        // the photo through WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery96654 grid = Robolectric.buildActivity(Gallery96654.class).setup().get();
        // A change the app did not make must not raise a toast, so the toast checked at the end
        // comes only from the app's own change.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(grid.getMainLooper()).idle();
        assertEquals("a change from elsewhere", 0, ShadowToast.shownToastCount());

        Screens.longPressAndChoose(thumbnail(grid, 2), WALLPAPER);
        // A system bitmap recorded by the shadow WallpaperManager shows that the photo was set
        // directly.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The test sends the change broadcast itself, as the system would after the change.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(grid.getMainLooper()).idle();
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceThatCantSetAWallpaperShowsNoWallpaperEntry() {
        // Marking wallpapers as unsupported must hide the entry on both routes.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        Gallery96654 grid = Robolectric.buildActivity(Gallery96654.class).setup().get();
        assertFalse(Screens.longPressTitles(thumbnail(grid, 0)).contains(WALLPAPER));

        Gallery96654_Content viewer = PhotoViewerTest.open(0).get();
        // The entry is removed rather than disabled, so findItem gives null.
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertFalse(Screens.longPressTitles(PhotoViewerTest.page(viewer, 0).findViewById(R.id.photo)).contains(WALLPAPER));
    }
}
