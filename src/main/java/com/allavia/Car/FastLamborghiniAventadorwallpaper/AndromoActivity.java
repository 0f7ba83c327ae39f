package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.app.Activity;

/**
 * Base class of the app's pages: lays out the page, gives it its title and, where the page
 * enables it, its ad banner.
 */
public abstract class AndromoActivity extends Activity {

    protected abstract boolean isBannerEnabled();

    public abstract String[] getActivityClassNames();

    protected abstract String getPageTitle();

    protected abstract String getActivityTitle();

    protected abstract boolean canShowInterstitial();

    protected abstract void setupLayout();

    public void setupAdBanner() {
    }

    // Called from onCreate before the page looks up its views
    protected void setupViews() {
        setupLayout();
        setTitle(getActivityTitle());
        // The banner comes after the layout and title, and only for pages that enable it; the base
        // setupAdBanner does nothing.
        if (isBannerEnabled()) {
            setupAdBanner();
        }
    }

    /**
     * Stand-in for the interstitial ad service, which is not part of this app: it never shows
     * an ad.
     */
    public static class InterstitialHelper {
        /**
         * Always false, whatever activity or placement is passed.
         */
        public boolean canShow(Activity activity, String placement) {
            return false;
        }
    }
}
