// Robolectric 4.18.1's wallpaper shadow names this class, which SDK 35's android-all lacks, so
// WallpaperManager fails to load in tests; this empty class on the test class path lets it load.
package android.app.wallpaper;

public class WallpaperDescription {
}
