package com.mivorio.dev652406.app641368;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

@SuppressWarnings("unused")
public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String getErrorMessage(Uri uri) {
        Resources resources = MivorioApplication.getAppResources();
        // Reads resources set up in MivorioApplication.onCreate; null before that.
        return resources.getString(R.string.unable_to_open_file, uri);
    }

        /*
     * Since there is no database in this provider, querying is a special operation
    */
    @Override
    public android.database.Cursor query(Uri uri,
                                         String[] projection,
                                         String selection,
                                         String[] selectionArgs,
                                         String sortOrder) {

        long assetSize = 0;

        // Drops the leading slash so the path is relative to the assets root, e.g. /img/a.jpg
        // opens img/a.jpg.
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                // openFd only works for uncompressed assets; on failure the size stays 0.
                AssetFileDescriptor afd = assetManager.openFd(assetPath);
                if (afd != null) {
                    assetSize = afd.getLength();
                    afd.close();
                }
            }
            catch (java.io.IOException e) {}
        }

        String columns[];
        // A size of 0 means unknown, so the SIZE column is left out rather than reporting an empty
        // file.
        if (assetSize == 0)
            columns = new String[] { OpenableColumns.DISPLAY_NAME,
                                     MediaStore.MediaColumns.MIME_TYPE,
                                     MediaStore.MediaColumns.DATA
                                   };
        else
            columns = new String[] { OpenableColumns.DISPLAY_NAME,
                                     OpenableColumns.SIZE,
                                     MediaStore.MediaColumns.MIME_TYPE,
                                     MediaStore.MediaColumns.DATA
                                   };
        MatrixCursor mc = new MatrixCursor(columns);

        if (assetSize == 0)
            mc.addRow(new Object[] { uri.getLastPathSegment(),
                                     "image/jpeg",
                                     uri.getLastPathSegment()
                                   });
        else
            mc.addRow(new Object[] { uri.getLastPathSegment(),
                                     assetSize,
                                     "image/jpeg",
                                     uri.getLastPathSegment()
                                   });
        return mc;
    }
        /*
     * Every asset is reported as a JPEG image
     */
    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

        /*
     * Cannot insert data into the provider
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

        /*
     * Get a handle to the asset manager
     */
    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

        /*
     * Open a file descriptor to access a resource asset. If the asset file isn't found, an exception is thrown.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {

        String assetPath = uri.getPath().substring(1);
        // Missing assets are reported as FileNotFoundException, as callers of this provider API
        // expect.
        if (assetPath == null)
            throw new FileNotFoundException(getErrorMessage(uri));

        try {
            return assetManager.openFd(assetPath);
        }
        catch(IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

        /*
     * Not supported; assets are opened through openAssetFile.
    */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

        /*
     * Open a typed file descriptor to access a resource asset. If the asset file isn't found, an exception is thrown.
    */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {

        // Ignores the MIME filter and options; same lookup as openAssetFile.
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null)
            throw new FileNotFoundException(getErrorMessage(uri));

        try {
             return assetManager.openFd(assetPath);
        }
        catch(IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

        /*
     * Deleting data is not supported
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

        /*
     *  Updating data is not supported
     */
    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
