/*
 * Shows a grid of thumbnails for photos bundled as assets, and lets the user open a photo, set it
 * as wallpaper or share it from a long-press menu. onCreate registers a wallpaper-changed receiver
 * and calls setupRecyclerView, which works out square tile sizes from the display and attaches
 * GalleryAdapter; the adapter loads each thumbnail through ImageCache. Each context-menu item uses
 * the adapter position as its item id and the action as its group id, and onContextItemSelected
 * dispatches on these. To set a wallpaper the code first checks the write-storage permission,
 * keeping the position in pendingMenuItemId so onRequestPermissionsResult can resume.
 */
package com.mivorio.dev652406.app641368;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Thumbnails come from the photo_index_files array and wallpaper or share actions come from the
 * photo_files array, both indexed by the same adapter position, so the two arrays must list photos
 * in the same order and length.
 */
public class Gallery96654 extends MivorioActivity {
    /**
     * Static, so every instance of this activity uses one navigator; isParentReachable asks it
     * whether the parent screen can be reached.
     */
    private static MivorioActivity.ParentNavigator parentNavigator = new MivorioActivity.ParentNavigator();
    /**
     * The value -1 means not yet fetched; onCreate fills it from AdConfig only while it still
     * holds -1.
     */
    int adId = -1;
    /**
     * Set to 2 just before a permission request; onRequestPermissionsResult acts only on request
     * code 2.
     */
    int pendingPermissionRequestCode;
    private int lastIndex = -1;
    /**
     * Worked out once when the instance is created; it controls both the wallpaper menu entry and
     * the work in setAsWallpaper.
     */
    private boolean canSetWallpaper = !DeviceFeatures.isWallpaperUnsupported();
    private boolean canShare = true;
    /**
     * Set true just before a WallpaperManager stream is applied and cleared on IOException or by
     * the receiver, so the success toast shows only for wallpapers this activity set.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
    /**
     * Stays 0 until setupRecyclerView computes it; view holders read it for their tile size, so
     * holders must only be built after that setup, which the adapter assignment order ensures.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Keeps the adapter position chosen in the context menu while the asynchronous permission
     * request is pending.
     */
    private int pendingMenuItemId;
    /**
     * The value 1 selects a grid with item decoration; 0 or any other value selects a
     * single-column list.
     */
    private int layoutType = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;

    /**
     * Listens for system wallpaper-changed broadcasts registered in onCreate.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Changes made outside this activity leave the flag false and show nothing; clearing
            // it means each request shows at most one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo index array; item count equals that
     * array's length.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        int photoIndexArrayId = R.array.Gallery96654_photo_index_files;
        Resources resources = Gallery96654.this.getResources();

        /**
         * Read once when the adapter is built; position n in the grid shows photoNames[n].
         */
        String[] photoNames = resources.getStringArray(photoIndexArrayId);

        public GalleryAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }

        /**
         * Holds one tile and turns a tap into opening the detail screen and a long press into the
         * action menu.
         */
        public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnailView = null;

            public ThumbnailViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                // The context menu is attached only if at least one action is enabled, so a long
                // press does nothing when wallpaper and sharing are both off.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnailView = view.findViewById(R.id.thumbnail);

                if (thumbnailView != null) {
                    // Fixes width and height to thumbnailSize so each grid cell is square and the
                    // cells fill the screen width.
                    thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                // Position of the clicked entry
                int viewPosition = getAdapterPosition();

                try {
                    // The detail activity is looked up by class name; if that lookup fails, the
                    // exception is swallowed and the tap does nothing.
                    Class<?> contentClass = Class.forName("com.mivorio.dev652406.app641368.Gallery96654_Content");
                    Intent intent = new Intent(Gallery96654.this, contentClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the grid position under "index_position";
                    // CLEAR_TOP clears activities above an existing instance of that screen in the
                    // task.
                    intent.putExtra("index_position", viewPosition);
                    ActivityLauncher.start(Gallery96654.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group id selects the action: 1 for
                // wallpaper and 3 for share, the values onContextItemSelected switches on.
                int viewPosition = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    menu.add(1, viewPosition, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(3, viewPosition, 0, R.string.photo_context_menu_share);
                }

            }
        }

        @Override
        public int getItemCount() {
            return photoNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder)holder;

            // The guards skip binding rather than throw when the holder or its image view is
            // missing, which leaves the tile blank.
            if (thumbnailViewHolder == null) return;
            if (thumbnailViewHolder.thumbnailView == null) return;

            // The path is relative to the assets root and uses the same folder prefix as
            // getAssetPath.
            String path = "Gallery96654/gallery_641368_652406_96654/" + photoNames[position];

            ThumbnailLoadTarget loadTarget = new ThumbnailLoadTarget(thumbnailViewHolder.thumbnailView, path);
            // The tag records which path this view is waiting for; it is cleared below when the
            // cache returns a drawable at once.
            thumbnailViewHolder.thumbnailView.setTag(path);
            // A non-null result is shown right away; on null the view is left to loadTarget, which
            // was given the same view and path.
            BitmapDrawable drawable = imageCache.loadDrawable(path, loadTarget);

            if (drawable != null) {
                thumbnailViewHolder.thumbnailView.setImageDrawable(drawable);
                thumbnailViewHolder.thumbnailView.setTag(null);
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false leaves adding the view to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view);
        }

    }


    /**
     * Applies the photo at the given adapter position as wallpaper, either by streaming the asset
     * straight to WallpaperManager or by copying it to public storage and offering a set-as
     * chooser.
     */
    private void setAsWallpaper(final int menuItemId) {
        if (canSetWallpaper) {
            // The direct stream route is used only below Gingerbread, and only if the settings do
            // not prefer the intent; every other case goes through the copied file and chooser.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSettings.preferSetAsIntent()) {
                // Handle using WallpaperManager

                String path = getAssetPath(menuItemId);

                // getAssetPath returns an empty string for a photo with no file name, and this
                // test then skips the wallpaper step.
                if (path != "") {
                    try {
                        wallpaperPending = true;
                        // try-with-resources closes the asset stream even if setStream throws.
                        try (InputStream source = getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(this).setStream(source);
                        }
                    } catch (IOException e) {
                        // The flag is reset because a failed setStream produces no
                        // wallpaper-changed broadcast to clear it.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Use the image in storage via an intent
                if (canSetWallpaper) {
                    String path = getAssetPath(menuItemId);

                    if (path != "") {
                        Uri copiedImage = copyAssetToPictures(menuItemId, canSetWallpaper);

                        // Get the full path name of the wallpaper image
                        File pictureFile = new File(copiedImage.getPath());
                        String pictureFileFullName = pictureFile.getAbsolutePath();
                        Uri mediaContentUri = null;

                        // Get a content URI for the MediaStore entry matching the image
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.Media._ID },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] { pictureFileFullName }, null);

                        // Insert it if it is not already in the MediaStore
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Builds the content URI from the row id; for example, id 42 gives the
                            // images content URI with "/42" appended.
                            mediaContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // Add it to the media store
                            if (pictureFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, pictureFileFullName);
                                // A new row is inserted only when the copied file actually exists,
                                // so a failed copy leaves mediaContentUri null and skips the
                                // chooser.
                                mediaContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) cursor.close();

                        if (mediaContentUri != null) {
                            // ATTACH_DATA with an image type lets the user pick any app that
                            // accepts an image to set; NEW_TASK is added to the chooser intent.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(mediaContentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {

                                startActivity(chooser);

                            } catch(ActivityNotFoundException e) {
                                // When no app handles the chooser, the system wallpaper picker is
                                // tried first, and the direct WallpaperManager stream is used only
                                // if no picker exists.
                                if (WallpaperSettings.hasWallpaperPicker()) {
                                    WallpaperSettings.openWallpaperPicker(this);
                                } else {
                                    // Fall back to the wallpaper manager
                                    try {

                                        if (path != "") {
                                            try {
                                                wallpaperPending = true;
                                                try (InputStream source = getResources().getAssets().open(path)) {
                                                    WallpaperManager.getInstance(this).setStream(source);
                                                }
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } catch (NullPointerException e2) {
                                        // Ignore
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    private Uri copyAssetToPictures(int assetId, boolean isWallpaper) {
        // Build the path of the asset
        Uri assetImageUri = null;
        Uri publicImageUri = null;
        File targetImage = null;
        String path = getAssetPath(assetId);

        if (path != "") {

            assetImageUri = Uri.parse(path);

            if (assetImageUri != null) {
                // Create a target file uri in the public pictures folder
                String assetFileName = assetImageUri.getLastPathSegment();
                // The extension is taken from the last dot onward, dot included; for example,
                // "sunset.png" gives ".png".
                String fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                String fileBaseName = assetFileName;

                if (isWallpaper) {
                    if ((assetFileName != null) && (!"".equals(assetFileName))) {
                        fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                        // Wallpaper copies always use the base name "wallpaper", so repeated
                        // copies become wallpaper.png, wallpaper1.png and so on through
                        // buildUniqueFileUri.
                        fileBaseName = "wallpaper";
                    } else {
                        fileExtension = ".jpg";
                        fileBaseName = "wallpaper";
                    }
                } else {
                    if ((assetFileName == null) || ("".equals(assetFileName))) {
                        // Error
                        fileExtension = ".jpg";
                        fileBaseName = "image";
                    }
                }

                File publicPicturesDirectory;

                // Before Froyo there is no public pictures lookup, so the path is built by hand as
                // Pictures under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicPicturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment
                            .DIRECTORY_PICTURES), File.separator + "Herobrine Mods for MinecraftPE");
                } else {
                    publicPicturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Herobrine Mods for MinecraftPE");
                }

                // mkdirs also creates any missing parent folders; its boolean result is not
                // checked.
                if (!publicPicturesDirectory.exists()) publicPicturesDirectory.mkdirs();

                String publicPicturesDirectoryPath = publicPicturesDirectory.getAbsolutePath();

                if (publicPicturesDirectoryPath != null) {
                    publicPicturesDirectoryPath = buildUniqueFileUri(publicPicturesDirectoryPath, fileBaseName, fileExtension);
                }

                if (publicPicturesDirectoryPath != null) {
                    publicImageUri = Uri.parse(publicPicturesDirectoryPath);
                    if (publicImageUri != null) targetImage = new File(publicImageUri.getPath());
                }

                if (targetImage != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package. A
                        // compressed asset throws IOException, which is logged and reported, and
                        // the returned URI then points to a file that was not written.
                        copyStream(this.getResources().getAssets().openFd(path), targetImage);

                        // Tell media store about the image
                        Intent intentMedia = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, publicImageUri);
                        sendBroadcast(intentMedia);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            }

        }

        return publicImageUri;
    }

    private static String buildUniqueFileUri(String directory, String prefix, String extension) {
        // call with a directory, two vars to use for the filename, and extension
        String suffix = prefix + extension;
        File newFile = new File(directory, suffix);
        int i = 0;
        while (newFile.exists()) {
            i++;
            suffix = prefix + i + extension;
            newFile = new File(directory, suffix);
        }
        return "file://" + directory + File.separator + suffix;
    }

    /**
     * Maps an adapter position to the asset path in photo_files, returning an empty string when
     * that entry is blank; the position must be a valid index into the array.
     */
    private String getAssetPath(int menuItemGroupId) {
        String[] fileNames = this.getResources().getStringArray(R.array.Gallery96654_photo_files);
        String path = "";

        if (!fileNames[menuItemGroupId].isEmpty()) {
            path = "Gallery96654/gallery_641368_652406_96654/" + fileNames[menuItemGroupId];
        }

        return path;
    }

    /**
     * Copies stream.
     */
    private static void copyStream(AssetFileDescriptor afd, File destination)
            throws IOException {
        // Streams the asset into the destination file, logging and rethrowing any IOException from
        // the copy or from closing.
        InputStream input = null;
        OutputStream output = null;

        try {
            // createInputStream reads just the asset's bytes from the descriptor, not the whole
            // package file it points into.
            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destination));

            // Copies in 8 KB chunks; writing only n bytes matters because the last read usually
            // fills the buffer only partly.
            byte[] buffer = new byte[8192];
            int n;

            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        } catch (IOException ex) {
            ex.printStackTrace();

            // Rethrow the exception to report the failure
            throw ex;
        } finally {
            // Closing the buffered output flushes its last chunk, so an error here can mean the
            // file was left incomplete, and it is rethrown as well.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();

                // Rethrow the exception to report the failure
                throw ex;
            }
        }
    }

    /**
     * Resumes a wallpaper request after the permission dialog, reusing the position stored in
     * pendingMenuItemId.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pendingMenuItemId);

                }
                return;
            }

            default:
                // Any other request code is passed to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() { return "Photo Index"; }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared navigator, with the key "material", whether the parent screen can be
        // reached from here.
        return parentNavigator.canReachParent(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() { return false; }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches on the group id set in onCreateContextMenu: group 1 sets a wallpaper, group 3
     * shares, and an item id of -1 (no adapter position) or an unknown group is passed to the base
     * class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getGroupId()) {
            case 1:
                if (item.getItemId() != -1) {
                    if (canSetWallpaper) {
                        // Stored in a field because the dialog listener below reads it later when
                        // it makes the request.
                        pendingPermissionRequestCode = 2;
                        // Android needs to write to external storage to set the wallpaper
                        pendingMenuItemId = item.getItemId();
                        // Three paths follow: if permission is missing and a rationale should be
                        // shown, a dialog is shown first; if it is missing otherwise, the request
                        // is made at once; if it is already granted, the wallpaper is set straight
                        // away.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String message = getString(R.string.file_save_permission_request);

                                // Only the positive button makes the request; the negative button
                                // just dismisses the dialog, and no wallpaper is set.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery96654.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingPermissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this).
                                        setMessage(message).
                                        setPositiveButton(listener).
                                        setNegativeButton(listener).
                                        create().
                                        show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        pendingPermissionRequestCode);
                            }
                        } else {
                            setAsWallpaper(pendingMenuItemId);
                        }
                    }

                } else {
                    handled = super.onContextItemSelected(item);
                }
                break;
            // In group 2 an item with a real position is reported as handled with no action; only
            // -1 goes to the base class.
            case 2:
                if (item.getItemId() == -1) {
                    handled = super.onContextItemSelected(item);
                }
                break;
            case 3:
                if (item.getItemId() != -1) {
                    // A null intent, returned for a blank asset entry or when sharing is off,
                    // skips starting any activity.
                    Intent sendIntent = createShareIntent(item.getItemId());
                    if (sendIntent != null) {
                        startActivity(sendIntent);
                    }
                } else {
                    handled = super.onContextItemSelected(item);
                }
                break;
            default:
                handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    /**
     * Builds a chooser that shares the asset as a JPEG stream through a content URI on the app's
     * asset provider; it returns null when sharing is off or the position has no file name.
     */
    private Intent createShareIntent(int menuItemId) {
        Intent shareIntent = null;

        if (canShare) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String path = getAssetPath(menuItemId);

            if (path != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev652406.app641368.provider.FileAssetProvider/"
                        + path));
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            } else {
                shareIntent = null;
            }
        }

        return shareIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver is active for the whole
        // life of this activity instance.
        IntentFilter wallpaperChanged = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, wallpaperChanged);

        if (adId == -1) adId = AdConfig.getAdId(this);

        setToolbarTitle(R.string.Gallery96654_activity_title);

        // Must run after super.onCreate, which lays out the content that holds the recycler view.
        setupRecyclerView();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.AdUnits.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    /**
     * Sizes the tiles, chooses the layout manager and attaches the adapter; it does nothing if the
     * layout has no recycler view.
     */
    protected void setupRecyclerView() {

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Determine the tile size using an estimate of the number of columns
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);

            columnCount = display.getWidth() / thumbnailSize;
            if (((double)display.getWidth() / (double)thumbnailSize) > columnCount) columnCount++;
            thumbnailSize =  display.getWidth() / columnCount;

            // Fixed size is valid because the item count comes from a resource array that does not
            // change while the activity runs.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this);

            if (layoutType == 1) {
                // Item decoration is added only for the grid layout.
                recyclerView.addItemDecoration(new ThumbnailItemDecoration(this));
            }

            // The adapter is attached last, after thumbnailSize is final, because view holders
            // read it when they are created.
            recyclerView.setAdapter(adapter);
        }
    }

}
