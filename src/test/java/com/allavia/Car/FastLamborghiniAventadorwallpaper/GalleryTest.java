/*
 * Robolectric tests for the gallery. They start Gallery181113, wait for the background thumbnail
 * loads, and then check the grid, the ImageCache's handling of reused views and of its cache, and
 * opening a photo. ImageCache decodes on its own thread and delivers through the main looper, so
 * every check that needs an image first pumps the main looper through runMainUntil. The static
 * helpers are also used by ShareTest, WallpaperTest and LaunchApp.
 */
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/**
 * NATIVE graphics makes BitmapFactory really decode the assets, so the pixel and width comparisons
 * below mean something.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * The asset folder both the thumbnails and the full-size photos are read from, the same prefix
     * Gallery181113_Content uses.
     */
    static final String PHOTOS = "Gallery181113/gallery_0/";

    // Runs the main thread until done, for 5 s at most, while images load in the background
    static void runMainUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each idle, so a condition that already holds returns at
        // once. On timeout the loop returns without failing, and the caller's own assertions
        // report the problem.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int thumbnailsShown(Gallery181113 activity) {
        int shown = 0;
        // Only child views the GridView has actually laid out are counted.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            ImageView thumbnail = activity.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }

    static int awaitThumbnails(Gallery181113 activity) throws InterruptedException {
        // Done once every adapter item shows an image; with the four photos here that is 4.
        runMainUntil(() -> thumbnailsShown(activity) == activity.adapter.getItemCount());
        return thumbnailsShown(activity);
    }

    static Gallery181113 startGallery() throws InterruptedException {
        // setup() drives the activity through create, start, resume and visible, so the grid is
        // laid out before the wait.
        Gallery181113 activity = Robolectric.buildActivity(Gallery181113.class).setup().get();
        awaitThumbnails(activity);
        return activity;
    }

    // The item of the given menu group in the long-press menu of the photo at position
    static MenuItem contextMenuItem(Gallery181113 activity, int position, int group) {
        // createContextMenu fills this menu as a long press on the item would, without a real
        // touch.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.recyclerView.getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        // A missing group fails the calling test directly instead of returning null.
        throw new AssertionError("no menu group " + group);
    }

    @Test
    public void gridShowsOneThumbnailPerPhotoInTheComputedColumns() throws Exception {
        Gallery181113 activity = startGallery();

        assertEquals(4, thumbnailsShown(activity));
        // A 320 px wide screen: a third of it, 106 px, fits 3.02 times, so 4 columns of 80 px
        assertEquals(4, ((GridView) activity.recyclerView).getNumColumns());
        ImageView thumbnail = activity.recyclerView.getChildAt(3).findViewById(R.id.thumbnail);
        // The thumbnail's layout width is fixed to the column width rather than left to wrap its
        // image.
        assertEquals(80, thumbnail.getLayoutParams().width);
        Bitmap fourth = BitmapFactory.decodeStream(activity.getAssets().open(PHOTOS + "thumb_4.jpg"));
        // A pixel from thumb_4.jpg at position 3 shows that position p maps to thumb_(p+1).
        assertEquals(fourth.getPixel(10, 10), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(10, 10));
    }

    @Test
    public void lateLoadSkipsAViewBoundToAnotherPhotoAndLaterLoadsComeFromTheCache() throws Exception {
        // Robolectric gives each test a fresh application, so getInstance builds a new, empty
        // cache here and both loads below miss.
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        String path = PHOTOS + "thumb_2.jpg";
        ImageView rebound = new ImageView(RuntimeEnvironment.getApplication());
        ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        // Tagging another path makes this view look as if it was reused for thumb_3 before thumb_2
        // arrived.
        rebound.setTag(PHOTOS + "thumb_3.jpg");
        waiting.setTag(path);

        assertNull(cache.load(path, new ImageLoadRequest(rebound, path)));
        assertNull(cache.load(path, new ImageLoadRequest(waiting, path)));
        // Both decodes run in order on the single worker, so the rebound view's callback has
        // already run by the time this one has.
        runMainUntil(() -> waiting.getDrawable() != null);

        assertNotNull(waiting.getDrawable());
        assertNull(waiting.getTag());
        // onLoaded skipped the rebound view because its tag no longer matched, leaving both its
        // image and its tag untouched.
        assertNull(rebound.getDrawable());
        assertEquals(PHOTOS + "thumb_3.jpg", rebound.getTag());
        // The earlier delivery stored thumb_2, so this load returns it at once.
        assertNotNull(cache.load(path, new ImageLoadRequest(rebound, path)));
    }

    @Test
    public void tappingAThumbnailOpensThatPhoto() throws Exception {
        Gallery181113 activity = startGallery();

        activity.recyclerView.getChildAt(1).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery181113_Content.class.getName(), opened.getComponent().getClassName());
        // The tapped position travels as index_position, so position 1 opens the second photo.
        assertEquals(1, opened.getIntExtra("index_position", -1));
        Gallery181113_Content content = Robolectric.buildActivity(Gallery181113_Content.class, opened).setup().get();
        ViewGroup page = content.findViewById(android.R.id.content);
        // The page's only content is the ImageView passed to setContentView, so it is child 0 of
        // android.R.id.content.
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.getChildAt(0)).getDrawable()).getBitmap();
        Bitmap second = BitmapFactory.decodeStream(content.getAssets().open(PHOTOS + "photo_2.jpg"));
        // Index 1 resolves to photo_2.jpg through the photo_files array, and the 360 px width
        // shows the full photo rather than a thumbnail.
        assertEquals(360, shown.getWidth());
        assertEquals(second.getPixel(10, 10), shown.getPixel(10, 10));
        // The photo page carries the same title as the gallery.
        assertEquals(activity.getTitle(), content.getTitle());
    }
}
