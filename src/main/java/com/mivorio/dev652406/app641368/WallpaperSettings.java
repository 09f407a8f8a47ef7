package com.mivorio.dev652406.app641368;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper screens.
 */
public final class WallpaperSettings {
    /** Whether an app takes a photo through the "set as" (ATTACH_DATA) intent. */
    public static boolean preferSetAsIntent() {
        // True when any installed activity handles ATTACH_DATA for images.
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean hasWallpaperPicker() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openWallpaperPicker(Activity activity) {
        // Throws ActivityNotFoundException when nothing resolves; check hasWallpaperPicker first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // Uses the application context, so it can be called without an activity.
        return intent.resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }
}
