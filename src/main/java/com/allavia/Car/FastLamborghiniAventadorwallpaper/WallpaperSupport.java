package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperSupport {
    // No preference: the platform version decides whether the "set as" chooser is used
    public static boolean prefersChooser() {
        return false;
    }

    // Without a fallback, the wallpaper is set directly when no app takes the chooser
    public static boolean hasFallback() {
        return false;
    }

    // Opens the system wallpaper picker
    public static void runFallback(Activity activity) {
        // Throws ActivityNotFoundException when no app handles ACTION_SET_WALLPAPER; nothing here
        // catches it.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
