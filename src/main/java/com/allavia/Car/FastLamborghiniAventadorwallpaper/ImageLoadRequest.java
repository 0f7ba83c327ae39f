package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

// A pending image load for one view; the view's tag holds the path it still waits for
public final class ImageLoadRequest {

    private final ImageView imageView;
    private final String path;

    public ImageLoadRequest(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    // Applies the image only while the view still waits for this path, since a reused view may
    // have been bound to another photo in the meantime
    void onLoaded(BitmapDrawable drawable) {
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, so a second request for the same path is
            // not applied.
            imageView.setTag(null);
        }
    }
}
