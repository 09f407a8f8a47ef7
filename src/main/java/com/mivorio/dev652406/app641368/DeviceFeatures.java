package com.mivorio.dev652406.app641368;

import android.app.WallpaperManager;

public final class DeviceFeatures {
    /** Whether this device can't set a wallpaper, as the platform's WallpaperManager tells. */
    public static boolean isWallpaperUnsupported() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        // True when either check fails: wallpapers aren't supported, or setting one isn't allowed.
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
