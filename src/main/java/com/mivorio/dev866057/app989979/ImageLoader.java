/*
 * Loads asset photos through an LRU memory cache keyed by asset path. load answers from the cache
 * on the main thread or starts an ImageLoadTask, whose background thread calls decode. decode
 * fills the cache, so the next load of the same path returns at once. Every task started from one
 * loader shares its cache.
 */
package com.mivorio.dev866057.app989979;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads asset photos into a memory cache. A cached photo is returned at once; otherwise the given
 * task decodes it in the background.
 */
public class ImageLoader {
    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(final Context context) {
        // Keeps the application context, so the loader can outlive the activity it was created
        // from.
        this.context = context.getApplicationContext();
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(final String key, final BitmapDrawable value) {
                // Sizes are in KB to match the budget. The +1 stops a tiny bitmap from counting as
                // zero, so a 1000-byte bitmap costs 1.
                return value.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    public static ImageLoader create(final Context context) {
        return new ImageLoader(context);
    }

    /**
     * Returns the cached drawable for the asset, or null after starting the task to load it.
     */
    public BitmapDrawable load(final String assetPath, final ImageLoadTask task) {
        final BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            // The loader passes itself so the task decodes into this cache, and the thread pool
            // lets several photos decode at once. An AsyncTask runs only once, so each call needs
            // a new task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return drawable;
    }

    /**
     * Decodes the asset and caches it. Runs off the main thread. Returns null when it can't be read.
     */
    BitmapDrawable decode(final String assetPath) {
        try (InputStream stream = context.getAssets().open(assetPath)) {
            final Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                return null;
            }
            final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Two tasks for the same path can both decode, and the later put replaces the earlier
            // entry.
            cache.put(assetPath, drawable);
            return drawable;
        }
        catch (final IOException exception) {
            return null;
        }
    }
}
