package android.app.wallpaper

/** Host fix: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, absent from SDK 35. */
class WallpaperDescription
