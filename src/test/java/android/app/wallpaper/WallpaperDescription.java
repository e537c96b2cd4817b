// Host plumbing, not app code: Robolectric 4.18.1's WallpaperManager shadow names this class, which
// arrived after SDK 35; without it the shadow can't load and WallpaperManager fails under SDK 35.
package android.app.wallpaper;

/**
 * Package and name must stay exactly as they are, since the shadow finds the class by them.
 */
public final class WallpaperDescription {
}
