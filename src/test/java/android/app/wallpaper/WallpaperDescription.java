// Host fix: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its method
// signatures, and SDK 35's android-all lacks it, so WallpaperManager can't load without it. Only
// its name is needed: nothing on SDK 35 creates one.
package android.app.wallpaper;

/**
 * Has no members; the shadow only needs the type to resolve.
 */
public final class WallpaperDescription {
}
