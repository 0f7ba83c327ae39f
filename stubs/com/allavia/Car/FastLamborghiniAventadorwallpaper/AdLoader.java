// Stand-in for the banner ad service, which is not part of this app: it loads no ad and leaves
// the banner's layout empty.
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    public static void loadBanner(Activity activity, LinearLayout adLayout) {
    }
}
