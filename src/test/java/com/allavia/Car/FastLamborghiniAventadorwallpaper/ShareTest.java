/*
 * Checks sharing from a thumbnail's long-press menu. The item in menu group 3 starts a chooser
 * wrapping an ACTION_SEND of image/jpeg whose stream Uri points into FileAssetProvider. Reading
 * that Uri back through the ContentResolver must yield the asset's exact bytes.
 */
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import static com.allavia.Car.FastLamborghiniAventadorwallpaper.GalleryTest.PHOTOS;
import static com.allavia.Car.FastLamborghiniAventadorwallpaper.GalleryTest.contextMenuItem;
import static com.allavia.Car.FastLamborghiniAventadorwallpaper.GalleryTest.startGallery;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /**
     * The authority followed by the asset path forms the Uri that the provider maps back by
     * dropping the leading slash.
     */
    private static final String PROVIDER =
            "content://com.allavia.Car.FastLamborghiniAventadorwallpaper.provider.FileAssetProvider/";

    @Test
    public void sharingAPhotoDeliversItsBytesThroughTheAssetProvider() throws Exception {
        Gallery181113 activity = startGallery();

        // Position 2, group 3 shares the third photo, photo_3.jpg.
        activity.onContextItemSelected(contextMenuItem(activity, 2, 3));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "photo_3.jpg"), stream);

        ContentResolver resolver = activity.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        try (InputStream shared = resolver.openInputStream(stream);
             InputStream photo = activity.getAssets().open(PHOTOS + "photo_3.jpg")) {
            // Byte-for-byte equality shows the provider serves the raw asset file unchanged.
            assertArrayEquals(photo.readAllBytes(), shared.readAllBytes());
        }
        // photo_9.jpg is not among the assets, so the provider's openFd fails and the resolver
        // throws FileNotFoundException.
        assertThrows(FileNotFoundException.class,
                () -> resolver.openInputStream(Uri.parse(PROVIDER + PHOTOS + "photo_9.jpg")));
    }
}
