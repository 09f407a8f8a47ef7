/*
 * Exercises the app's FileAssetProvider through the ContentResolver, as another app would. For a
 * bundled photo it checks the queried name, size, MIME type and data columns, the reported type,
 * and opening as plain and typed asset descriptors. It also checks that inserts, updates and
 * deletes change nothing. For a missing asset it checks the cursor and the open errors.
 */
package com.mivorio.dev652406.app641368;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The provider's authority, followed by the asset path under it.
     */
    private static final String BASE = "content://com.mivorio.dev652406.app641368.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri photo = Uri.parse(BASE + Screens.PHOTO_DIR + "photo_1.jpg");
    private final Uri missing = Uri.parse(BASE + Screens.PHOTO_DIR + "missing.jpg");

    @Test
    public void anotherAppQueriesAndOpensAPhoto() throws Exception {
        Cursor cursor = resolver.query(photo, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // 949 is the photo_1.jpg asset's length in bytes, so the queried size and both opened
        // descriptors must agree with it.
        assertEquals(949, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        assertEquals("image/jpeg", resolver.getType(photo));

        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(photo, "r")) {
            assertEquals(949, file.getLength());
        }
        // A typed open that asks for any image type must serve the same JPEG.
        try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(photo, "image/*", null)) {
            assertEquals(949, file.getLength());
        }
        assertNull(resolver.insert(photo, null));
        assertEquals(0, resolver.update(photo, null, null, null));
        assertEquals(0, resolver.delete(photo, null, null));
    }

    @Test
    public void aMissingAssetHasNoSizeAndCantBeOpened() {
        Cursor cursor = resolver.query(missing, null, null, null, null);
        // With no asset to measure, the size column is left out of the cursor, which keeps three
        // columns.
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        assertEquals(3, cursor.getColumnCount());

        // The expected message is the unable_to_open_file string formatted with the missing uri;
        // both open paths must throw exactly that.
        String message = RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing);
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(message, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
