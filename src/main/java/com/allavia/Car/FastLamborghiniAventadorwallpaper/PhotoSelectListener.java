/*
 * One-method callback, onPhotoClicked, that receives an int index.
 */
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

public interface PhotoSelectListener {
    void onPhotoClicked(int index);
}
