/*
 * Loads asset images asynchronously and keeps decoded drawables in an LRU map, with one instance
 * per application context. load answers from the map at once when it can. On a miss it decodes on
 * a single background thread, then posts to the main looper, where the result is stored and handed
 * to the ImageLoadRequest. Callers must therefore treat a null return as pending and rely on the
 * request's callback.
 */
package com.allavia.Car.FastLamborghiniAventadorwallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// Loads images from the assets off the main thread and keeps the most recent ones in memory
public final class ImageCache {

    /**
     * Replaced whenever getInstance sees a different application context, which drops everything
     * cached so far.
     */
    private static ImageCache instance = null;

    private final Context context;
    /**
     * sizeOf is not overridden, so each entry counts as 1 and the map holds at most 64 drawables.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);
    /**
     * With one worker thread, decodes run one at a time, in the order the misses were requested.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so cache.put and onLoaded run on the main thread whichever thread
     * called load.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context) {
        this.context = context;
    }

    // One cache for the application
    public static synchronized ImageCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ImageCache(application);
        }
        return instance;
    }

    // Returns the cached image at once; otherwise returns null and hands the image to the
    // request on the main thread once it is decoded
    public BitmapDrawable load(final String assetPath, final ImageLoadRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Misses for the same path are not merged; each queues its own decode and each request
        // gets its own callback.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode is not stored, so the next load of that path tries
                        // again; the request is still told, with null.
                        if (drawable != null) {
                            cache.put(assetPath, drawable);
                        }
                        request.onLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
