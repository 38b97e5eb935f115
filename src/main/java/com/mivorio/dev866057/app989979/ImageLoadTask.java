/*
 * A background task paired with ImageLoader. The loader passes itself as the only parameter, the
 * decode runs on a pool thread, and the result comes back on the main thread, where the view's tag
 * decides whether it is still wanted.
 */
package com.mivorio.dev866057.app989979;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes one asset photo off the main thread and shows it, unless the view has since been bound
 * to another path (its tag no longer matches).
 */
public class ImageLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
    /**
     * The reference is weak, so a pending decode does not keep a discarded view, or its activity,
     * alive.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final String assetPath;

    public ImageLoadTask(final ImageView imageView, final String assetPath) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(final ImageLoader... loaders) {
        // Only the first loader is used, and load passes exactly one.
        return loaders[0].decode(assetPath);
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        final ImageView imageView = imageViewRef.get();
        if (drawable != null && imageView != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
