/*
 * Robolectric tests of the gallery grid and the asset loader. The first test builds the
 * Gallery206099 screen, checks that every photo is laid out in square cells with 4 px gaps, waits
 * for every thumbnail to decode, binds a cached photo, and taps a cell to check the pager intent.
 * The second test lets a decode finish after its view was re-tagged, then checks that the photo
 * was cached but not shown.
 */
package com.mivorio.dev866057.app989979;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * The child position equals the adapter position here, because every photo is laid out at
     * once.
     */
    private static ImageView thumbnail(RecyclerView grid, int position) {
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridLoadsEveryPhotoAndATapOpensIt() throws InterruptedException {
        Gallery206099 activity = Robolectric.buildActivity(Gallery206099.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int photos = activity.getResources().getStringArray(R.array.Gallery206099_photo_index_files).length;
        // All photos fit on screen, so there is one child per photo.
        assertEquals(photos, grid.getChildCount());
        // Spaced by 4dp (4 px at the default density) and square.
        assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
        assertEquals(thumbnail(grid, 1).getWidth(), thumbnail(grid, 1).getHeight());

        // Waits up to about 3 seconds for the last thumbnail, then checks every one.
        for (int i = 0; i < 300 && thumbnail(grid, photos - 1).getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int position = 0; position < photos; position++) {
            assertNotNull(thumbnail(grid, position).getDrawable());
        }

        // A photo already decoded binds at once, with no load left pending.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 1);
        ImageView cached = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        assertNotNull(cached.getDrawable());
        // A null tag shows that no ImageLoadTask was left waiting on this view.
        assertNull(cached.getTag());

        // performClick returns true only when a click listener is set.
        assertTrue(grid.getChildAt(2).performClick());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery206099_Content.class.getName(), opened.getComponent().getClassName());
        // The tapped position is passed as the index_position extra.
        assertEquals(2, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void aViewReboundToAnotherPathKeepsThatPhoto() throws Exception {
        Gallery206099 activity = Robolectric.buildActivity(Gallery206099.class).setup().get();
        String path = "Gallery206099/gallery_989979_866057_206099/photo_01.jpg";
        ImageLoader loader = ImageLoader.create(activity);
        ImageView view = new ImageView(activity);
        view.setTag(path);
        ImageLoadTask task = new ImageLoadTask(view, path);
        // A fresh loader starts with an empty cache, so load starts the task and returns null.
        assertNull(loader.load(path, task));
        // Re-tagging before the result arrives makes onPostExecute skip the view.
        view.setTag("Gallery206099/gallery_989979_866057_206099/photo_02.jpg");
        // get waits for doInBackground, but onPostExecute is posted to the main looper, so the
        // looper is idled next.
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
        // The decode still filled the cache, so the same path now comes back at once.
        assertNotNull(loader.load(path, new ImageLoadTask(view, path)));
    }
}
