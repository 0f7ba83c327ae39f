package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.content.Context;

public final class IndexStore {
    private static final String PREFERENCES = "IndexStore";
    /**
     * Same name as the intent extra the photo page reads, but kept in the app's preferences.
     */
    private static final String POSITION = "index_position";

    // The index position saved in the app's preferences, 0 when none is saved
    public static int loadPosition(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(POSITION, 0);
    }
}
