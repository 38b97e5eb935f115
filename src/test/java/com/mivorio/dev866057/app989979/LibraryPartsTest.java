/*
 * Robolectric tests for the parts that work with libraries: Glide's asset decoding, the
 * dashboard's share item and action bar, the column grid's span count, the interstitial action
 * rules and unregistering the audio receiver. Screen and HiddenBarScreen are minimal dashboards
 * that differ only in whether they hide the action bar. Interstitial is a helper whose state and
 * canShow the test sets directly. Each test idles the main looper itself, because posted work
 * waits until the looper is idled.
 */
package com.mivorio.dev866057.app989979;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideDecodesAssetsAsArgb8888() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        Glide.with(context).load(Uri.parse("file:///android_asset/Gallery206099/gallery_989979_866057_206099/photo_01.jpg"))
                .asBitmap().into(new SimpleTarget<Bitmap>(36, 64) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        loaded.set(bitmap);
                    }
                });
        // Polls up to 500 times at 10 ms each, about 5 seconds, idling the main looper so Glide
        // can deliver its result. On a timeout, loaded stays null and the test fails at the next
        // line.
        for (int i = 0; i < 500 && loaded.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Bitmap.Config.ARGB_8888, loaded.get().getConfig());
    }

    /**
     * A dashboard with a visible action bar, a content ad and a two-entry class list.
     */
    public static class Screen extends DashboardActivity {
        @Override
        protected boolean shouldHideActionBar() {
            return false;
        }

        @Override
        protected boolean showsContentAd() {
            return true;
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected void setContentLayout() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        public String[] getActivityClasses() {
            // The second entry is this class's name, so the dashboard finds itself at index 1.
            return new String[]{"Gallery206099", "LibraryPartsTest$Screen"};
        }
    }

    /**
     * Its class name is not in the inherited list, so its selected index is -1, and its action bar
     * is hidden.
     */
    public static class HiddenBarScreen extends Screen {
        @Override
        protected boolean shouldHideActionBar() {
            return true;
        }
    }

    @Test
    public void dashboardSharesTheAppAndFindsItsPlace() {
        // setup runs the activity through create, start, resume and visible, so the options menu
        // exists afterwards.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(1, screen.selectedIndex);
        assertEquals("Dashboard", screen.getTitle().toString());
        assertTrue(screen.getSupportActionBar().isShowing());
        // The share item is handled by starting the chooser from ShareIntents, which makes this
        // return true.
        assertTrue(screen.onOptionsItemSelected(shadowOf(screen).getOptionsMenu().findItem(R.id.share)));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The subject is the app label, which here resolves to the gallery screen's title string.
        assertEquals(screen.getString(R.string.Gallery206099_activity_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + screen.getPackageName()));
        // An item the dashboard does not know returns false.
        assertFalse(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.copy)));

        HiddenBarScreen hidden = Robolectric.buildActivity(HiddenBarScreen.class).setup().get();
        assertFalse(hidden.getSupportActionBar().isShowing());
        assertEquals(-1, hidden.selectedIndex);
    }

    /** Span count of a 4-column grid in a 1600 px wide DetachingRecyclerView, which drops its adapter on detach and keeps the count when reattached. */
    private static int spanCountOfWideGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 4);
        DetachingRecyclerView grid = new DetachingRecyclerView(activity);
        grid.setLayoutManager(manager);
        grid.setAdapter(new Gallery206099.PhotoAdapter(activity, 100, null));
        // The grid must be attached with a size and the looper idled before a layout pass sets the
        // span count.
        activity.setContentView(grid, new ViewGroup.LayoutParams(1600, 400));
        shadowOf(Looper.getMainLooper()).idle();
        int spanCount = manager.getSpanCount();
        // Replacing the content detaches the grid, and DetachingRecyclerView then drops its
        // adapter, as the next assert checks.
        activity.setContentView(new FrameLayout(activity));
        assertNull(grid.getAdapter());
        // Reattaching at the same width must give the same count, even with no adapter.
        activity.setContentView(grid, new ViewGroup.LayoutParams(1600, 400));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(spanCount, manager.getSpanCount());
        return spanCount;
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void onATabletTheGridKeepsThePhoneColumnWidth() {
        // On the tablet configuration, the same 1600 px grid gets 5 columns instead of the
        // suggested 4.
        assertEquals(5, spanCountOfWideGrid());
    }

    @Test
    public void onAPhoneTheGridKeepsTheSuggestedSpanCount() {
        // The default qualifiers describe a phone, so the count passed to the constructor stands.
        assertEquals(4, spanCountOfWideGrid());
    }

    /**
     * A helper that never loads or shows an ad, so only InterstitialHelperBase's rules for running
     * the action are tested.
     */
    static class Interstitial extends InterstitialHelperBase {
        int state;
        boolean canShow = true;

        @Override
        protected boolean canShow() {
            return canShow;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected void load() {
        }

        @Override
        protected boolean showFor(Activity activity) {
            return false;
        }
    }

    @Test
    public void interstitialActionRunsAtMostOnceByState() {
        AtomicInteger runs = new AtomicInteger();
        Interstitial helper = new Interstitial();
        helper.state = InterstitialState.BEFORE_SHOW;
        // In BEFORE_SHOW the action runs at once and the call returns true.
        assertTrue(helper.showWithCallback(runs::incrementAndGet));
        assertEquals(1, runs.get());

        // In ON_LOAD_FAILURE a show failure leaves the action pending. The first load failure runs
        // it, and the second finds nothing left to run.
        helper.state = InterstitialState.ON_LOAD_FAILURE;
        helper.showWithCallback(runs::incrementAndGet);
        helper.handleShowFailure();
        assertEquals(1, runs.get());
        helper.handleLoadFailure();
        helper.handleLoadFailure();
        assertEquals(2, runs.get());

        // In ON_ANY_FAILURE the first failure of either kind runs the action, and the later load
        // failure adds nothing.
        helper.state = InterstitialState.ON_ANY_FAILURE;
        helper.showWithCallback(runs::incrementAndGet);
        helper.handleShowFailure();
        helper.handleLoadFailure();
        assertEquals(3, runs.get());

        // When the helper may not show, the action runs straight away and the call returns false,
        // bringing the count to 4.
        helper.canShow = false;
        assertFalse(helper.showWithCallback(runs::incrementAndGet));
        assertEquals(4, runs.get());
    }

    @Test
    public void unregisteredAudioReceiverGetsNoMoreBroadcasts() {
        AtomicInteger received = new AtomicInteger();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // This replaces the static manager and receiver, so the test shares that state with any
        // code that reads them in the same process.
        InterstitialHelperBase.localBroadcastManager = manager;
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.incrementAndGet();
            }
        };
        // The test registers the receiver itself, for a plain action string.
        manager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter("audio"));
        manager.sendBroadcastSync(new Intent("audio"));
        assertEquals(1, received.get());

        // Unregistering clears the static field, so the next broadcast reaches no one. The second
        // call, made with the field already null, must not throw.
        InterstitialHelperBase.unregisterAudioReceiver();
        assertNull(InterstitialHelperBase.audioReceiver);
        manager.sendBroadcastSync(new Intent("audio"));
        InterstitialHelperBase.unregisterAudioReceiver();
        assertEquals(1, received.get());
    }
}
