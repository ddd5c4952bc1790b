/*
 * Stand-in, on the test class path only: Robolectric 4.18.1's WallpaperManager shadow names this
 * SDK 36 class, which android-all 35 lacks, so WallpaperManager could not load without it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
