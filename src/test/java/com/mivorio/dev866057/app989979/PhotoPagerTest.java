/*
 * A Robolectric test of Gallery206099_Content. It checks that the screen opens at a given index
 * with the pinned theme, shows each page's title and caption, toggles captions on every live page
 * through the options menu, and keeps them hidden after the activity is re-created. The test
 * reaches pages through the adapter's weak fragment references.
 */
package com.mivorio.dev866057.app989979;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    private static View page(Gallery206099_Content activity, int index) {
        // This throws if the page at that index was never created or its reference was cleared.
        // The tests use only the current page and its direct neighbours, which the pager keeps.
        return activity.adapter.fragmentRefs.get(index).get().getView();
    }

    private static int captionVisibility(Gallery206099_Content activity, int index) {
        return page(activity, index).findViewById(R.id.caption).getVisibility();
    }

    private static void chooseCaptions(Gallery206099_Content activity) {
        // Each choice flips the captions, and idling lets any posted page updates run.
        assertTrue(activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.captions)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagerOpensAtTheIndexAndCaptionsToggleAndSurviveRecreate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery206099_Content.class)
                .putExtra("index_position", 2);
        ActivityController<Gallery206099_Content> controller =
                Robolectric.buildActivity(Gallery206099_Content.class, intent).setup();
        Gallery206099_Content activity = controller.get();
        // The screen uses the pinned theme, not the unpinned one that OptionsMenuHandler returns.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeResId());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(activity.getResources().getStringArray(R.array.Gallery206099_photo_files).length,
                pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery206099_photo_titles)[2],
                ((TextView) page(activity, 2).findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery206099_photo_captions)[2],
                ((TextView) page(activity, 2).findViewById(R.id.caption)).getText().toString());
        // Captions start out visible.
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));

        chooseCaptions(activity);
        assertEquals(View.GONE, captionVisibility(activity, 2));
        // The neighbouring page changes too, not just the current one.
        assertEquals(View.GONE, captionVisibility(activity, 1));
        chooseCaptions(activity);
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
        assertEquals(View.VISIBLE, captionVisibility(activity, 3));

        // A third toggle hides the captions again before the activity is re-created.
        chooseCaptions(activity);
        // recreate destroys the activity and builds a new one. The fragments are restored with
        // their arguments, which hold the caption flag.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The controller now holds the new instance.
        activity = controller.get();
        assertEquals(View.GONE, captionVisibility(activity, 2));
        assertEquals(View.GONE, captionVisibility(activity, 3));
    }
}
