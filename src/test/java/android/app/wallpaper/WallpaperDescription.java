package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * signatures, and SDK 35's android-all lacks it, so WallpaperManager could not even load under
 * test. Nothing calls it on SDK 35.
 */
public final class WallpaperDescription {
}
