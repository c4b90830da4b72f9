/*
 * Test-host stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its method signatures, and the SDK 35 jar that the tests run on lacks it, so WallpaperManager
 * could not load under the tests. Nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
