/*
 * Shows one gallery photo full-size. It reads a position from the intent, picks that file name
 * from the photo list resource, and decodes the file from the assets into an ImageView that fills
 * the whole page.
 */
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// Shows one photo of the gallery full-size; the gallery passes its position as "index_position"
public class Gallery181113_Content extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Gallery181113_activity_title);

        // A missing extra gives 0, the first photo; an index past the list's end makes the array
        // lookup throw.
        int index = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery181113_photo_files);
        ImageView photo = new ImageView(this);
        try (InputStream in = getAssets().open("Gallery181113/gallery_0/" + photoFiles[index])) {
            photo.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        setContentView(photo);
    }
}
