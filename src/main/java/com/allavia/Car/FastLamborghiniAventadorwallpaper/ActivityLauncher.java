/*
 * Starts another page from the given activity by handing the intent straight to startActivity.
 */
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
