/*
 * Robolectric tests drive the grid activity and the pager activity through their long-press and
 * options menus, checking the share and wallpaper paths end to end. Sharing must start a chooser
 * around ACTION_SEND of a provider URI whose stream and OpenableColumns row match the bundled
 * asset. Setting a wallpaper needs storage write permission, exports a numbered copy through the
 * content resolver and offers ATTACH_DATA. When nothing handles that, the app either sets the
 * wallpaper itself or falls back to a system picker. Each test builds fresh activities, and
 * Robolectric resets shadow state such as toasts, inserts and started intents between tests.
 */
package com.mivorio.dev866057.app989979;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import com.android.internal.view.menu.ContextMenuBuilder;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest {
    /**
     * The tests open both screens at position 1 and expect this asset, so position 1 must map to
     * photo_02 in the grid and in the pager.
     */
    private static final String PHOTO = "Gallery206099/gallery_989979_866057_206099/photo_02.jpg";
    /**
     * Provider URIs are this prefix followed by the unchanged asset path, so PROVIDER + PHOTO is
     * the exact URI every share intent must carry.
     */
    private static final String PROVIDER = "content://com.mivorio.dev866057.app989979.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, resume and visible, so the RecyclerView has laid out its
     * children before gridCell reads them.
     */
    private static Gallery206099 grid() {
        return Robolectric.buildActivity(Gallery206099.class).setup().get();
    }

    private static View gridCell(Gallery206099 grid, int position) {
        // getChildAt counts attached child views, not adapter positions; the two agree only while
        // the list is unscrolled, as it is right after setup.
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
    }

    private Gallery206099_Content pager(int index) {
        // Index 1 is passed so that the pager shows the same photo as grid cell 1.
        Intent intent = new Intent(app, Gallery206099_Content.class).putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery206099_Content.class, intent).setup().get();
    }

    private static View pagerPhoto(Gallery206099_Content pager, int index) {
        // The chain throws NullPointerException if no fragment or view exists for that index, so
        // only a page the pager has already created can be read.
        return pager.adapter.fragmentRefs.get(index).get().getView().findViewById(R.id.photo);
    }

    /** The item of the long-press menu that the view builds, or null. */
    private static MenuItem longPressItem(View view, int titleId) {
        // createContextMenu calls the same onCreateContextMenu path as a real long press, filling
        // this builder with the items the activity adds for the view.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by title text, so a missing item falls through to null; the
            // forbidden-wallpaper test relies on that null.
            if (menu.getItem(i).getTitle().toString().equals(view.getContext().getString(titleId))) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    private static void chooseOption(Activity activity, int id) {
        // findItem gives null if the menu lacks the id; assertTrue requires that the activity
        // reports the item as handled.
        assertTrue(activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(id)));
    }

    /** The intent inside the chooser that the activity started last. */
    private static Intent chosen(Activity activity) {
        // getNextStartedActivity removes and returns the oldest unconsumed started intent, so each
        // call must pair with exactly one start; if none was started, getAction throws
        // NullPointerException.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static byte[] read(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Only count bytes are written on each pass, because the final read can fill just part of
        // the buffer; a 10000-byte asset takes passes of 8192 and 1808.
        for (int count; (count = stream.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        stream.close();
        return out.toByteArray();
    }

    private String lastExportedPath() {
        // Insert statements are recorded in order, so the last one belongs to the latest export,
        // and its _data value is the written file path; an empty list throws
        // IndexOutOfBoundsException.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        return inserts.get(inserts.size() - 1).getContentValues().getAsString("_data");
    }

    @Test
    public void bothScreensShareTheAssetThroughTheProvider() throws IOException {
        Uri expected = Uri.parse(PROVIDER + PHOTO);
        Gallery206099 grid = grid();
        // A long press on grid cell 1 must give a chooser around a JPEG ACTION_SEND whose stream
        // is the provider URI.
        assertTrue(grid.onContextItemSelected(longPressItem(gridCell(grid, 1), R.string.photo_context_menu_share)));
        Intent send = chosen(grid);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The pager must produce the same URI from its options menu and from a long press on its
        // photo.
        Gallery206099_Content pager = pager(1);
        chooseOption(pager, R.id.share);
        assertEquals(expected, chosen(pager).getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(pager.onContextItemSelected(longPressItem(pagerPhoto(pager, 1), R.string.photo_context_menu_share)));
        assertEquals(expected, chosen(pager).getParcelableExtra(Intent.EXTRA_STREAM));

        byte[] asset = read(app.getAssets().open(PHOTO));
        // Bytes read back through the provider must match the asset exactly, which proves the
        // provider serves the asset unchanged.
        assertArrayEquals(asset, read(app.getContentResolver().openInputStream(expected)));
        try (Cursor cursor = app.getContentResolver().query(expected, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The queried row must name the last path segment and report a size equal to the byte
            // count read above.
            assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void anUnknownProviderPathThrowsWithTheMessage() {
        Uri missing = Uri.parse(PROVIDER + "no/such/photo.jpg");
        try {
            app.getContentResolver().openInputStream(missing);
            fail();
        }
        catch (FileNotFoundException expected) {
            // An asset path that does not exist must fail with the unable_to_open_file text
            // formatted with the requested URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), expected.getMessage());
        }
    }

    @Test
    public void wallpaperExportsAUniqueCopyAndOffersSetAs() throws IOException {
        // Granting up front lets the export run without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] asset = read(app.getAssets().open(PHOTO));
        Gallery206099 grid = grid();
        assertTrue(grid.onContextItemSelected(longPressItem(gridCell(grid, 1), R.string.photo_context_menu_wallpaper)));
        Intent setAs = chosen(grid);
        assertEquals("android.intent.action.ATTACH_DATA", setAs.getAction());
        assertNotNull(setAs.getData());
        // The first export is named wallpaper.jpg.
        assertTrue(lastExportedPath().endsWith("/wallpaper.jpg"));
        assertArrayEquals(asset, Files.readAllBytes(Paths.get(lastExportedPath())));

        Gallery206099_Content pager = pager(1);
        assertTrue(pager.onContextItemSelected(longPressItem(pagerPhoto(pager, 1), R.string.photo_context_menu_wallpaper)));
        assertEquals("android.intent.action.ATTACH_DATA", chosen(pager).getAction());
        // A second export, from the other activity, must not overwrite the first and gets suffix
        // 1.
        assertTrue(lastExportedPath().endsWith("/wallpaper1.jpg"));
        assertArrayEquals(asset, Files.readAllBytes(Paths.get(lastExportedPath())));

        assertTrue(grid.onContextItemSelected(longPressItem(gridCell(grid, 1), R.string.photo_context_menu_wallpaper)));
        // A third export gets suffix 2, so numbering continues across both activities.
        assertTrue(lastExportedPath().endsWith("/wallpaper2.jpg"));
    }

    @Test
    public void withoutThePermissionItIsRequestedAndOnlyAGrantGoesOn() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Gallery206099_Content pager = pager(1);
        // Without the permission, the option must request it with code 2 rather than export.
        chooseOption(pager, R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
        // Clearing the queue ensures that any later started intent comes only from the results
        // below.
        shadowOf(pager).clearNextStartedActivities();
        pager.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // Both a denial and an empty result array, which a cancelled request gives, must start
        // nothing.
        pager.onRequestPermissionsResult(2, storage, new int[0]);
        assertNull(shadowOf(pager).getNextStartedActivity());
        pager.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("android.intent.action.ATTACH_DATA", chosen(pager).getAction());

        // With the rationale flag set, the grid must show a dialog first instead of requesting
        // straight away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        Gallery206099 grid = grid();
        assertTrue(grid.onContextItemSelected(longPressItem(gridCell(grid, 0), R.string.photo_context_menu_wallpaper)));
        assertNull(shadowOf(grid).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work the button click posted, after which the request with code 2 must
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        grid.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("android.intent.action.ATTACH_DATA", chosen(grid).getAction());
    }

    @Test
    public void withNoAppForSetAsTheWallpaperIsSetDirectlyAndToastedOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException, so no app for ATTACH_DATA exists here.
        shadowOf(app).checkActivities(true);
        Gallery206099 grid = grid();
        assertTrue(grid.onContextItemSelected(longPressItem(gridCell(grid, 1), R.string.photo_context_menu_wallpaper)));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The bitmap is set directly, but no toast appears until the system confirms the change.
        assertEquals(0, ShadowToast.shownToastCount());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The WALLPAPER_CHANGED broadcast yields exactly one success toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A second broadcast adds no toast, so the confirmation fires only once per set.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoAppForSetAsTheSystemPickerIsTheFallback() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.wallpapers", "com.example.wallpapers.Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        // CATEGORY_DEFAULT is required for an implicit startActivity to resolve to this picker.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Gallery206099_Content pager = pager(1);
        chooseOption(pager, R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(pager).getNextStartedActivity().getAction());
        // The picker is started instead, and the wallpaper must stay unset.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aDeviceThatForbidsWallpapersOffersOnlyShare() {
        // A device that disallows wallpapers must lose both wallpaper entries while still keeping
        // share.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery206099_Content pager = pager(1);
        assertNull(shadowOf(pager).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNull(longPressItem(pagerPhoto(pager, 1), R.string.photo_context_menu_wallpaper));
        assertNotNull(longPressItem(pagerPhoto(pager, 1), R.string.photo_context_menu_share));
    }
}
