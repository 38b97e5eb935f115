/*
 * Shows a swipeable pager of bundled asset photos, each with a title and caption from parallel
 * string arrays, and lets the user toggle captions, share a photo or set it as wallpaper. The
 * adapter builds one viewer fragment per entry and keeps weak references to them, which the
 * captions toggle and page callbacks use to push the shared captionsVisible flag to live pages.
 * Setting a wallpaper checks storage permission first, then copies the asset to public storage,
 * registers it with the media store and offers a chooser. On old platforms, or when no app answers
 * the chooser and no fallback screen is available, it streams the asset straight to
 * WallpaperManager. A receiver registered in onCreate and removed in onDestroy shows a success
 * toast after a wallpaper change this screen started, and caption visibility survives recreation
 * through the saved-state bundle.
 */
package com.mivorio.dev866057.app989979;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery206099_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * One policy object is shared by every instance of this screen; isAdEnabled asks it whether a
     * banner may appear.
     */
    private static MivorioActivity.BannerPolicy bannerPolicy = new MivorioActivity.BannerPolicy();
    PhotoPagerAdapter adapter;
    /**
     * captionsEnabled decides whether the captions menu item exists at all; captionsVisible is the
     * current on/off state that pages follow and that is saved across recreation.
     */
    private boolean captionsEnabled = true;
    private boolean captionsVisible = captionsEnabled;
    private ImageLoader imageLoader = null;
    /**
     * Set to 2 before each permission request, so the rationale dialog's positive button sends the
     * same code that onRequestPermissionsResult handles.
     */
    private int storageRequestCode;
    PhotoViewPager viewPager;
    int pendingIndex = -1;
    /**
     * When true, onCreate opens the page named by the launching intent's index_position extra.
     */
    private boolean restoreIndex = true;
    /**
     * False when ShareIntents reports a restriction; the wallpaper menu and context entries are
     * then left out and setPhotoAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !ShareIntents.isRestricted();
    private boolean shareEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Raised just before this activity changes the wallpaper and lowered on failure or after the
     * toast, so WallpaperChangeReceiver reports only changes this screen started.
     */
    private boolean wallpaperPending = false;

    /**
     * Builds one viewer fragment per photo entry and records each page it hands out, so the
     * activity can reach live pages later.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a position to a weak fragment reference, so the map never keeps alive a page the
         * pager has released. Entries are replaced rather than removed, so a key may map to a
         * cleared reference.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentRefs = new HashMap<>();
        }

        @Override
        public final int getCount() {
            // The files array sets the page count, so the titles and captions arrays must hold at
            // least as many entries.
            return Gallery206099_Content.this.getResources().getStringArray(R.array.Gallery206099_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            String[] files;
            String[] titles;
            String[] captions;
            Resources resources = Gallery206099_Content.this.getResources();
            // The three arrays are read as parallel lists: position i takes the i-th file, title
            // and caption, and the file name is prefixed with the gallery's asset folder.
            if (resources != null && (files = resources.getStringArray(R.array.Gallery206099_photo_files)) != null && (titles = resources.getStringArray(R.array.Gallery206099_photo_titles)) != null && (captions = resources.getStringArray(R.array.Gallery206099_photo_captions)) != null) {
                return PhotoViewerFragment.newInstance("Gallery206099/gallery_989979_866057_206099/" + files[i], titles[i], captions[i], Gallery206099_Content.this.captionsVisible, Gallery206099_Content.this.imageLoader);
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // The superclass returns the fragment it still holds for this position or builds one
            // through getItem; either way the map is pointed at it.
            Object item = super.instantiateItem(viewGroup, i);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
                if (weakReference != null) {
                    // The old reference is cleared before a new one replaces it at the same
                    // position.
                    weakReference.clear();
                }
                this.fragmentRefs.put(i, new WeakReference<>(photoViewerFragment));
            }
            return item;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            // The key stays in the map with a cleared reference, so lookups for a destroyed page
            // yield null and the captions loop skips them.
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }

    private void applyFragmentState(int i, boolean showCaption, boolean animate) {
        PhotoViewerFragment photoViewerFragment;
        // Out-of-range positions are ignored, which lets onPageScrolled pass i + 1 on the last
        // page. instantiateItem returns the fragment the adapter already holds for that position,
        // or builds one.
        if (i >= 0 && i < this.adapter.getCount() && (photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.viewPager, i)) != null) {
            photoViewerFragment.setCaptionVisible(showCaption, animate);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float positionOffset, int pixels) {
        // While dragging, both the page being left and the next one can be on screen, so both get
        // the current caption state without animation.
        applyFragmentState(i, this.captionsVisible, false);
        applyFragmentState(i + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int i) {
        this.viewPager.e = null;
        // A newly selected page may have been built before the last caption toggle, so it is
        // synced without animation.
        applyFragmentState(i, this.captionsVisible, false);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery206099_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        return bannerPolicy.shouldShow(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeStyle() {
        int themeStyle = super.getThemeStyle();
        // Maps each Unpinned detail style to its Pinned counterpart and passes any other style
        // through unchanged.
        return themeStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage ? R.style.DetailOverrides_PinnedWithBackgroundImage : themeStyle == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : themeStyle;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdTypes.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Context entries act on the page showing when the menu was opened; the group ids match
        // those added in onCreateContextMenu.
        int currentItem = this.viewPager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    requestStoragePermissionAndSet();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (this.shareEnabled) {
                    Intent intent = createShareIntent(currentItem);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(menuItem);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        int index;
        super.onCreate(bundle);
        initActivity();
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }
        this.imageLoader = ImageLoader.create(this);
        // Registered here and unregistered in onDestroy; it only toasts while wallpaperPending is
        // set.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(this.wallpaperReceiver, intentFilter);
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.pager);
        // 16 dp converted to pixels for the current screen, e.g. 32 px at a density of 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.restoreIndex) {
            // index_position selects the starting page; -1, or no extras, leaves the pager on its
            // first page, and the jump is made without animation.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            } else {
                index = -1;
            }
            if (index != -1) {
                this.viewPager.setCurrentItem(index, false);
            }
        }
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdTypes.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // Group 1 is the wallpaper entry and group 3 the share entry; onContextItemSelected
            // switches on these group ids.
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Menu items for disabled features are removed from the inflated menu.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Share is added in code rather than inflated, and is always shown in the action bar.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int currentItem;
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // The current page animates its caption change, and other live pages switch
                // instantly through the adapter's weak references. Pages with no live fragment
                // pick up the new state when getItem rebuilds them from captionsVisible.
                this.captionsVisible = !this.captionsVisible;
                currentItem = this.viewPager.getCurrentItem();
                applyFragmentState(currentItem, this.captionsVisible, true);
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    WeakReference<Fragment> weakReference = this.adapter.fragmentRefs.get(i);
                    Fragment fragment = weakReference != null ? weakReference.get() : null;
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermissionAndSet();
                return true;
            case R.id.share:
                startActivity(createShareIntent(this.viewPager.getCurrentItem()));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Request code 2 matches storageRequestCode and the literal in
                // requestStoragePermissionAndSet. Only a first result of PERMISSION_GRANTED
                // continues to the wallpaper step. An empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPhotoAsWallpaper(this.viewPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Same key and default as in onCreate, so a restored screen keeps the caption state it
            // was saved with.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Stored under the key that onCreate and onRestoreInstanceState read back.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast fires for any wallpaper change; the flag limits the toast to one per
            // change this screen started.
            if (Gallery206099_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery206099_Content.this.wallpaperPending = false;
            }
        }
    }

    // Appends a counter to the file name until no file with that name exists.
    private static String uniqueFileUrl(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        int i = 0;
        for (File file = new File(directory, fileName); file.exists(); file = new File(directory, fileName)) {
            i++;
            fileName = baseName + i + extension;
        }
        return "file://" + directory + File.separator + fileName;
    }

    private String getPhotoPath(int i) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery206099_photo_files);
        // Returns the empty string for a negative or too large index or an empty entry; every
        // caller treats that as no photo.
        if (i >= 0 && i < photoFiles.length && !"".equals(photoFiles[i])) {
            return "Gallery206099/gallery_989979_866057_206099/" + photoFiles[i];
        }
        return "";
    }

    private void requestStoragePermissionAndSet() {
        // 2 is the request code onRequestPermissionsResult matches, and the direct request below
        // uses the same literal.
        this.storageRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, a dialog explains first. Only its positive button sends the
            // request, and other buttons drop the action.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery206099_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery206099_Content.this.storageRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            return;
        }
        // With the permission already held, the wallpaper is set at once, without a request
        // round-trip.
        setPhotoAsWallpaper(this.viewPager.getCurrentItem());
    }

    private void setPhotoAsWallpaper(int i) {
        if (this.wallpaperEnabled) {
            // Before Gingerbread, and when FallbackHelper reports no wallpaper API, the asset is
            // streamed straight into WallpaperManager instead of going through a chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FallbackHelper.hasWallpaperApi()) {
                String photoPath = getPhotoPath(i);
                if (!"".equals(photoPath)) {
                    try {
                        // Set before the call so the change broadcast it triggers is reported;
                        // reset on IOException because no change will follow. The stream is closed
                        // in finally whether or not setStream succeeds.
                        this.wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        return;
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            if (this.wallpaperEnabled) {
                String photoPath = getPhotoPath(i);
                if (!"".equals(photoPath)) {
                    // Otherwise a copy of the asset is written to public storage so another app
                    // can receive it.
                    Uri exportedUri = exportPhotoToDisk(i, this.wallpaperEnabled);
                    File file = new File(exportedUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks up the copy's media-store row by its file path; if there is none and
                    // the file exists, a row is inserted. The resulting content URI is what the
                    // chooser offers, and without one nothing is offered.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    Uri uri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", absolutePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        // ATTACH_DATA offers the image to apps that can use it, for example as a
                        // wallpaper. The read and write grants let the chosen app open the content
                        // URI.
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // With no app to handle the chooser, FallbackHelper's screen is shown
                            // when available; otherwise the asset is streamed to WallpaperManager
                            // as on old platforms.
                            if (FallbackHelper.isFallbackAvailable()) {
                                FallbackHelper.showFallback(this);
                                return;
                            }
                            try {
                                if (!"".equals(photoPath)) {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                    } catch (IOException e2) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e3) {
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri exportPhotoToDisk(int i, boolean forWallpaper) {
        File file;
        String photoPath = getPhotoPath(i);
        Uri uri = null;
        if (!"".equals(photoPath) && (uri = Uri.parse(photoPath)) != null) {
            String lastPathSegment = uri.getLastPathSegment();
            // The extension keeps its dot, e.g. sunset.jpg gives .jpg, and a name with no dot
            // gives an empty extension.
            String extension = lastPathSegment.lastIndexOf(".") < 0 ? "" : lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
            String baseName = lastPathSegment;
            // For a wallpaper the base name is always wallpaper, e.g. wallpaper.jpg for a .jpg
            // asset, with .jpg used when the segment is empty; without forWallpaper, an empty
            // segment gives image.jpg.
            if (forWallpaper) {
                if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                    // extension already holds the photo's extension.
                    baseName = "wallpaper";
                } else {
                    baseName = "wallpaper";
                    extension = ".jpg";
                }
            } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                baseName = "image";
                extension = ".jpg";
            }
            // From Froyo on, the folder sits under the public Pictures directory; older platforms
            // build the same Pictures path under external storage by hand. Missing folders are
            // created.
            File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Polysphere Puzzle 4K Wallpaper") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Polysphere Puzzle 4K Wallpaper");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            String absolutePath = directory.getAbsolutePath();
            if (absolutePath != null) {
                absolutePath = uniqueFileUrl(absolutePath, baseName, extension);
            }
            Uri fileUri = absolutePath != null ? Uri.parse(absolutePath) : null;
            if (fileUri != null) {
                file = new File(fileUri.getPath());
            } else {
                file = null;
            }
            if (file != null) {
                try {
                    // openFd works only for assets stored uncompressed in the package; any
                    // IOException from opening or copying lands in the catch below.
                    copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
                    // Asks the media scanner to index the new file so it shows up in the media
                    // store.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    return fileUri;
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial copy is deleted, so the caller finds no file to hand on.
                    file.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return fileUri;
                }
            }
            return fileUri;
        }
        return uri;
    }

    private Intent createShareIntent(int i) {
        // Returns a chooser around an image/jpeg SEND intent whose stream is a content URI made of
        // the app's asset provider authority followed by the asset path; returns null when sharing
        // is off or the position has no photo.
        if (this.shareEnabled) {
            Intent intent = null;
            if (this.shareEnabled) {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpeg");
                String photoPath = getPhotoPath(i);
                if (!"".equals(photoPath)) {
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev866057.app989979.provider.FileAssetProvider/" + photoPath));
                } else {
                    intent = null;
                }
            }
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
            return null;
        }
        return null;
    }

    /**
     * Copies the asset's bytes to the file through buffered streams in 8 KB chunks until read
     * returns -1. Both streams are closed in finally, which also flushes the buffered output, and
     * errors are logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }
}
