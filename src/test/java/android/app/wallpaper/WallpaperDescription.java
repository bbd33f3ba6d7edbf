// Test host only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
// methods, and the sdk 35 android-all lacks it, so WallpaperManager fails to load
// (NoClassDefFoundError, robolectric issue 11520). An empty class lets the shadow load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
