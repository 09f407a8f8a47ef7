/*
 * Shows a swipeable pager of photos that ship as app assets, one page per entry in the
 * Gallery96654_photo_files string array, with titles and captions taken from parallel arrays. The
 * adapter creates a PhotoViewerFragment for each position and keeps weak references to them, so
 * caption toggles and scroll callbacks can reach pages that are still alive. Setting a wallpaper
 * starts with a storage permission check. It then either streams the asset to WallpaperManager, or
 * copies it to public storage, registers it with the media store and offers an ATTACH_DATA
 * chooser. A WALLPAPER_CHANGED receiver registered in onCreate reports success while
 * wallpaperPending is set, and caption visibility survives recreation under the "CaptionState"
 * key.
 */
package com.mivorio.dev652406.app641368;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery96654_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one navigator is shared by every instance of this activity; only
     * isParentReachable uses it.
     */
    private static ParentNavigator parentNavigator = new ParentNavigator();
    Gallery96654_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int startIndex = -1;
    /**
     * Set to 2 in requestStoragePermission before the rationale dialog's listener reads it, and 2
     * is the code onRequestPermissionsResult acts on.
     */
    private int storagePermissionRequestCode;
    private boolean restoreStartIndex = true;
    /**
     * When false, the wallpaper menu entries are never shown and setWallpaperFromAsset does
     * nothing, so the feature is fully off on such devices.
     */
    private boolean wallpaperEnabled = !DeviceFeatures.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsAllowed = true;
    private final BroadcastReceiver wallpaperReceiver = new Gallery96654_Content.WallpaperChangeReceiver();
    private ViewPager.OnPageChangeListener pendingTask = null;
    /**
     * Raised just before a stream is handed to WallpaperManager and lowered on IOException or when
     * WallpaperChangeReceiver shows its toast, so success is reported once per attempt made here.
     */
    private boolean wallpaperPending = false;
    /**
     * Only a starting value; onCreate always overwrites it from the saved bundle or from
     * captionsAllowed.
     */
    private boolean captionsVisible = captionsAllowed;
    /**
     * Passed to every fragment built in getItem, so all pages share one cache.
     */
    private ImageCache imageCache;

    private Uri saveImageForWallpaper(int index, boolean hasWallpaperPermission) {
        String name = "image";
        String extension = ".jpg";
        File outputImageFile = null;
        String path = this.getPhotoPath(index);
        if (path != "") {
            Uri assetUri = Uri.parse(path);
            String filename;
            if (assetUri != null) {
                filename = assetUri.getLastPathSegment();
                extension = filename.substring(filename.lastIndexOf("."));
                if (hasWallpaperPermission) {
                    name = "wallpaper";
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                    }
                } else if (filename != null && !"".equals(filename)) {
                    name = filename;
                }

                File picturesRoot;
                // getExternalStoragePublicDirectory exists only from API 8, so older devices build
                // the same Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Herobrine Mods for MinecraftPE");
                } else {
                    picturesRoot = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Herobrine Mods for MinecraftPE");
                }

                // Created on first use, together with any missing parent directories.
                if (!picturesRoot.exists()) {
                    picturesRoot.mkdirs();
                }

                filename = picturesRoot.getAbsolutePath();
                if (filename != null) {
                    filename = uniqueFileUri(filename, name, extension);
                }

                Uri resultUri;
                String filepath;
                if (filename != null) {
                    resultUri = Uri.parse(filename);
                    if (resultUri != null) {
                        filepath = resultUri.getPath();
                        outputImageFile = new File(filepath);
                    }
                } else {
                    resultUri = null;
                }

                if (outputImageFile != null) {
                    AssetFileDescriptor assetFile;
                    try {
                        // openFd only works for assets stored uncompressed in the package.
                        // Compressed ones throw IOException, which is printed and reported, and
                        // the Uri is still returned with no file written.
                        assetFile = this.getResources().getAssets().openFd(path);
                        copyStream(assetFile, outputImageFile);
                        // Let the media scanner pick up the copied image.
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        mediaScanIntent.setData(resultUri);
                        this.sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return resultUri;
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll state changes need no work here.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * During a drag both the page at position and the one after it are on screen, so both get the
     * current caption state without animation. Past the last page, updateFragmentCaption's range
     * check drops position + 1.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.updateFragmentCaption(position, this.captionsVisible, false);
        this.updateFragmentCaption(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.n = null;
        this.updateFragmentCaption(position, this.captionsVisible, false);
    }

    // Appends a counter to the name until no file with that name exists in the directory.
    private static String uniqueFileUri(String path, String name, String extn) {
        String fileName = name + extn;
        File tempFile = new File(path, fileName);

        int uniqueId;
        // Tries name+extn first, then name1, name2 and so on; with wallpaper.jpg and
        // wallpaper1.jpg present the loop stops at wallpaper2.jpg.
        for(uniqueId = 0; tempFile.exists(); tempFile = new File(path, fileName)) {
            ++uniqueId;
            fileName = name + uniqueId + extn;
        }

        fileName = "file://" + path + File.separator + fileName;
        return fileName;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from a resource array, so the navigation targets are set in
        // resources rather than in code.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return this.parentNavigator.canReachParent(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: group 1 is the wallpaper item and group
     * 3 the share item. Group 2 is consumed with no action, and any other group goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean itemHandled = false;
        int currentIndex = this.pager.getCurrentItem();
        if (currentIndex != -1) {
            switch(item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        // Wallpaper goes through the permission flow, which ends in
                        // setWallpaperFromAsset for the current page.
                        this.requestStoragePermission();
                    }
                    itemHandled = true;

                    return itemHandled;
                case 2:
                    itemHandled = true;
                    return itemHandled;
                case 3:
                    itemHandled = true;
                    if (this.shareEnabled) {
                        Intent shareIntent = this.createShareIntent(currentIndex);
                        // createShareIntent returns null when the page has no asset path, and
                        // nothing is started then.
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }

                    return itemHandled;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Caption state comes from the saved bundle, defaulting to true when the key is missing,
        // or from captionsAllowed on a fresh start.
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Gallery96654_activity_title);
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsAllowed;
        }

        this.imageCache = ImageCache.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy; the receiver must stay registered while a
        // wallpaper set is pending for the success toast to appear.
        this.registerReceiver(this.wallpaperReceiver, wallpaperFilter);
        this.pagerAdapter = new Gallery96654_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Pages are 20dp apart on any density.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, metrics);
        this.pager.setPageMargin(pageMargin);
        // The adapter must be attached before setCurrentItem below, because the pager needs the
        // page count to jump to a position.
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        if (this.restoreStartIndex) {
            Intent intent = this.getIntent();
            Bundle extras = intent.getExtras();
            int startIndex = -1;
            if (extras != null) {
                // A missing extra or a missing key leaves -1, which keeps the pager on page 0;
                // otherwise it jumps there with no scroll animation.
                startIndex = extras.getInt("index_position", -1);
            }

            if (startIndex != -1) {
                this.pager.setCurrentItem(startIndex, false);
            }
        }

        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        // Fills contentAdLayout with an ad from the CONTENT unit.
        AdLoader.loadAd(this, contentAdLayout, AdConfig.AdUnits.CONTENT);
    }

    /**
     * Items are added only for enabled features. Each one's group id, not its item id (always 0),
     * is what onContextItemSelected switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated resource holds the captions and wallpaper entries; those for disabled
        // features are removed right after inflation.
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsAllowed) {
                menu.removeItem(R.id.captions);
            }

            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (this.shareEnabled) {
            // Share is added in code, not from the menu resource. SHOW_AS_ACTION_ALWAYS keeps
            // the icon in the toolbar.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch(item.getItemId()) {
            // Flips the shared state, animates the change on the visible page, then applies it to
            // the other live pages.
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int currentItemIndex = this.pager.getCurrentItem();
                this.updateFragmentCaption(currentItemIndex, this.captionsVisible, true);

                // Apply the new caption state to the other pages that are still alive, without animation.
                for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    PhotoViewerFragment fragment = null;
                    // Positions whose fragment was destroyed or collected give null here and are
                    // skipped; getItem hands them the new state when they are rebuilt.
                    WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        fragment = (PhotoViewerFragment)fragmentRef.get();
                    }

                    if (i != currentItemIndex && fragment != null) {
                        fragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                // Same permission flow as the context menu entry, ending in setWallpaperFromAsset
                // for the current page.
                this.requestStoragePermission();
                break;
            case R.id.share:
                // Shares the current page through the chooser built by createShareIntent.
                Intent shareIntent = this.createShareIntent(this.pager.getCurrentItem());
                this.startActivity(shareIntent);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaperFromAsset(this.pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads caption state again before super restores the views, using the same default of
            // true.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved after super, under the same key that onCreate and onRestoreInstanceState read.
            savedInstanceState.putBoolean("CaptionState", this.captionsVisible);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    private Intent createShareIntent(int imageIndex) {
        Intent shareIntent = null;
        if (this.shareEnabled) {
            Intent sendIntent = null;
            if (this.shareEnabled) {
                sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("image/jpeg");
                String path = this.getPhotoPath(imageIndex);
                if (path != "") {
                    sendIntent.putExtra("android.intent.extra.STREAM",
                            Uri.parse("content://com.mivorio.dev652406.app641368.provider.FileAssetProvider/" + path));
                } else {
                    sendIntent = null;
                }
            }

            if (sendIntent != null) {
                shareIntent = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
            }
        }

        return shareIntent;
    }

    /**
     * Maps a page index to its asset path: index 0 with entry "a.jpg" gives
     * "Gallery96654/gallery_641368_652406_96654/a.jpg", the same path that getItem builds. An
     * index out of range or a blank entry gives "", which every caller checks before using the
     * path.
     */
    private String getPhotoPath(int imageIndex) {
        Resources resources = this.getResources();
        String[] photos = resources.getStringArray(R.array.Gallery96654_photo_files);
        String assetPhotoDir = "Gallery96654/gallery_641368_652406_";
        String imagePath;
        if (imageIndex >= 0 && imageIndex < photos.length && !photos[imageIndex].isEmpty()) {
            imagePath = assetPhotoDir + "96654" + "/" + photos[imageIndex];
        } else {
            imagePath = "";
        }

        return imagePath;
    }

    /**
     * Takes one of two routes. Before API 9, unless WallpaperSettings prefers the intent, the
     * asset is streamed straight into WallpaperManager. Otherwise it is copied to storage, matched
     * to a media store row and offered through an ATTACH_DATA chooser. If no activity takes that
     * intent, the code sets the wallpaper directly when there is no wallpaper picker, or opens the
     * picker when there is one.
     */
    private void setWallpaperFromAsset(int imageIndex) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSettings.preferSetAsIntent()) {
                String path = this.getPhotoPath(imageIndex);
                if (path != "") {
                    try {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // triggers the success toast.
                        this.wallpaperPending = true;
                        // try-with-resources closes the asset stream once setStream has read it,
                        // even when setStream throws.
                        try (InputStream source = this.getResources().getAssets().open(path)) {
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            manager.setStream(source);
                        }
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                String path;
                if (this.wallpaperEnabled) {
                    path = this.getPhotoPath(imageIndex);
                    if (path != "") {
                        // Copies the asset out of the package, because other apps handling
                        // ATTACH_DATA need a real media store entry to read.
                        Uri tempFileUri = this.saveImageForWallpaper(imageIndex, this.wallpaperEnabled);
                        File file = new File(tempFileUri.getPath());
                        String filePath = file.getAbsolutePath();
                        String[] projection = new String[]{"_id"};
                        ContentResolver resolver = this.getContentResolver();
                        // Reuse the media store entry of the saved file, or register it if there is none yet.
                        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ", new String[]{filePath}, null);
                        Uri uri = null;
                        if (cur != null && cur.moveToFirst()) {
                            int id = cur.getInt(cur.getColumnIndex("_id"));
                            // The row id is appended to the external images URI to give the
                            // content Uri that other apps open.
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put("_data", filePath);
                            // Adds a row pointing at the copied file when the media scanner has
                            // not indexed it yet.
                            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cur != null) cur.close();

                        if (uri != null) {
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                            // NEW_TASK starts the chooser in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                this.startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // The direct stream is used only when no wallpaper picker exists;
                                // otherwise the user is sent to the picker.
                                if (!WallpaperSettings.hasWallpaperPicker()) {
                                    // No app can handle the image, so set it as wallpaper directly.
                                    try {
                                        if (path != "") {
                                            try {
                                                this.wallpaperPending = true;
                                                try (InputStream source = this.getResources().getAssets().open(path)) {
                                                    WallpaperManager manager = WallpaperManager.getInstance(this);
                                                    manager.setStream(source);
                                                }
                                            } catch (IOException e2) {
                                                this.wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                    }
                                    return;
                                }

                                WallpaperSettings.openWallpaperPicker(this);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Both streams are closed in finally,
     * input first; closing the buffered output writes its last bytes to disk. Any IOException,
     * from copying or closing, is printed and rethrown, so saveImageForWallpaper shows its failure
     * toast.
     */
    private static void copyStream(AssetFileDescriptor in, File out) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            byte[] buf = new byte[8192];
            bis = new BufferedInputStream(in.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(out));

            while(true) {
                int len = bis.read(buf);
                if (len == -1) {
                    break;
                }

                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }

                if (bos != null) {
                    bos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

    }

    /**
     * Checks for write access before saving to public storage. When access is missing and a
     * rationale is due, a dialog explains why first. Otherwise the system prompt is shown at once.
     * Both requests report back to onRequestPermissionsResult with code 2.
     */
    private void requestStoragePermission() {
        // Set before the dialog is built, because its click listener reads this field rather than
        // the constant.
        this.storagePermissionRequestCode = 2;
        // If already granted, the wallpaper is set at once without a prompt.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String text = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch(which) {
                            // Only the positive button requests; any other dismisses.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery96654_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery96654_Content.this.storagePermissionRequestCode);
                                return;
                            default:
                        }
                    }
                };
                AlertDialog dialog = (new AlertDialog.Builder(this)).setMessage(text).setPositiveButton(listener).setNegativeButton(listener).create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            this.setWallpaperFromAsset(this.pager.getCurrentItem());
        }

    }

    /**
     * instantiateItem returns the fragment already held for the position or builds one through
     * getItem, so the caption state reaches the page whether or not it is already on screen.
     * Positions outside 0..count-1 are ignored, which covers position + 1 on the last page.
     */
    private void updateFragmentCaption(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }

    }

    /**
     * A state pager adapter drops fragments that go off screen and keeps their saved state.
     * fragmentRefs maps each position to a weak reference, so the activity can reach live pages
     * without keeping dropped ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clears the reference so the caption loop skips this position; the map entry itself
            // stays until the position is instantiated again.
            WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }

        }

        @Override
        public final int getCount() {
            // The page count is the length of the file array; getItem also reads the titles and
            // captions arrays at the same index, so those need at least as many entries.
            Resources resources = Gallery96654_Content.this.getResources();
            String[] photos = resources.getStringArray(R.array.Gallery96654_photo_files);
            return photos.length;
        }

        @Override
        public final Fragment getItem(int position) {
            // Stays null if resources or any of the three arrays are missing.
            PhotoViewerFragment fragment = null;
            Resources resources = Gallery96654_Content.this.getResources();
            if (resources != null) {
                String[] photos = resources.getStringArray(R.array.Gallery96654_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery96654_photo_titles);
                String[] photoDescriptions = resources.getStringArray(R.array.Gallery96654_photo_captions);
                if (photos != null && photoTitles != null && photoDescriptions != null) {
                    // Builds the same folder name as getPhotoPath, so the page shows the same
                    // asset that gets shared or set as wallpaper.
                    String photoSubpath = "gallery_" + "641368" + "_" + "652406" + "_" + "96654";
                    String assetPath = "Gallery96654/" + photoSubpath + "/" + photos[position];

                    String photoTitle = photoTitles[position];
                    String photoDescription = photoDescriptions[position];
                    fragment = PhotoViewerFragment.newInstance(assetPath, photoTitle, photoDescription, Gallery96654_Content.this.captionsVisible, Gallery96654_Content.this.imageCache);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Returns the fragment the FragmentManager already holds for this position, or one
            // built by getItem, and records a fresh weak reference to it after clearing the old
            // one.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment realFragment = (PhotoViewerFragment)fragment;
                WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(realFragment));
            }

            return fragment;
        }
    }

    /**
     * Shows the success toast only when wallpaperPending shows this activity started the change,
     * then lowers the flag so a later WALLPAPER_CHANGED broadcast does not repeat the toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery96654_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery96654_Content.this.wallpaperPending = false;
            }

        }
    }
}
