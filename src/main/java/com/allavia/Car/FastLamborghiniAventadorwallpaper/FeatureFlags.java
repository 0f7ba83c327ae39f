package com.allavia.Car.FastLamborghiniAventadorwallpaper;

/**
 * Fixed answers compiled in; nothing here reads a setting at run time.
 */
public final class FeatureFlags {
    // The wallpaper job is on in this app
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
