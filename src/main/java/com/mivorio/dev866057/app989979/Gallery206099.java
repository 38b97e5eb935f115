/*
 * Shows a grid of photo thumbnails bundled as assets and lets the user open a photo, share it or
 * set it as wallpaper. onCreate sizes square thumbnails from the display, builds the grid and
 * attaches PhotoAdapter, whose holders report taps to onPhotoClick and build a context menu that
 * stores the adapter position as the item id. onContextItemSelected routes each menu choice by
 * group. A wallpaper request first passes a storage permission check, which parks the index in
 * pendingIndex until onRequestPermissionsResult resumes it. setAsWallpaper then either streams the
 * asset straight to WallpaperManager or exports a copy to public storage and offers it to other
 * apps. The wallpaperPending flag, shared with WallpaperReceiver, limits the success toast to
 * wallpapers set directly here.
 */
package com.mivorio.dev866057.app989979;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery206099 extends MivorioActivity implements PhotoClickListener
{
  /**
   * Listens for the system wallpaper-changed broadcast; registered in onCreate and unregistered in
   * onDestroy. It reads and clears the outer activity's wallpaperPending, so one toast follows
   * each direct setStream call and none follows a change made while the flag is false.
   */
  private final class WallpaperReceiver extends BroadcastReceiver
  {
    private WallpaperReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
      if (wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  /**
   * Binds asset thumbnails to the grid. Being static, its holder reads the outer class's static
   * wallpaperEnabled and shareEnabled flags rather than any instance state.
   */
  public static final class PhotoAdapter
    extends RecyclerView.Adapter
  {
    public static final class ThumbnailHolder
      extends RecyclerView.ViewHolder
      implements View.OnClickListener, View.OnCreateContextMenuListener
    {

      /**
       * The context menu listener is attached only when at least one menu item would be added, so
       * with both features off a long press opens no menu. The thumbnail is forced square at the
       * size computed in onCreate.
       */
      public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener)
      {
        super(itemView);
        listener = clickListener;
        itemView.setOnClickListener(this);

        if (wallpaperEnabled || shareEnabled)
        {
          itemView.setOnCreateContextMenuListener(this);
        }

        thumbnail = itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null)
        {
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
        }
      }

      @Override
      public final void onClick(View view)
      {
        if (listener != null)
        {
          // getAdapterPosition gives the holder's current place in the adapter, so a recycled
          // holder reports the photo it now shows.
          int position = getAdapterPosition();
          listener.onPhotoClick(position);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
      {
        // The adapter position becomes the menu item id and the group id names the action, 1 for
        // wallpaper and 3 for share; onContextItemSelected decodes both, so a change here needs
        // the same change there.
        int position = getAdapterPosition();

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled)
        {
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled)
        {
          menu.add(3, position, 0, R.string.photo_context_menu_share);
        }
      }


      /**
       * The activity passed down through the adapter; onClick skips the call when it is null.
       */
      private PhotoClickListener listener;
      ImageView thumbnail = null;
    }

    private int thumbnailSize;
    private PhotoClickListener clickListener;
    private final LayoutInflater inflater;
    private ImageLoader imageLoader = null;

    /**
     * Thumbnail file names, loaded once in the constructor; the length sets the item count, and
     * each position also indexes the full-size array in getImagePath, so both arrays must list
     * photos in the same order.
     */
    String[] photoFiles;
    int indexFilesRes = R.array.Gallery206099_photo_index_files;
    Resources resources;

    public PhotoAdapter(Context context, int size, PhotoClickListener listener)
    {
      inflater = LayoutInflater.from(context);
      imageLoader = ImageLoader.create(context);

      resources = context.getResources();
      photoFiles = resources.getStringArray(indexFilesRes);

      thumbnailSize = size;
      clickListener = listener;
    }

    @Override
    public final int getItemCount()
    {
      return photoFiles.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      // The cast holds because onCreateViewHolder creates only ThumbnailHolder instances; a row
      // without a thumbnail view is left unbound.
      ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;

      if (thumbnailHolder == null || thumbnailHolder.thumbnail == null)
      {
        return;
      }

      // For an entry a.jpg this gives Gallery206099/gallery_989979_866057_206099/a.jpg, the same
      // prefix getImagePath puts on full-size files.
      String photoFile = "Gallery206099/gallery_989979_866057_206099/" + photoFiles[position];

      ImageLoadTask imageTask = new ImageLoadTask(thumbnailHolder.thumbnail, photoFile);
      // The tag is set to the path before loading and cleared only when load returns a drawable at
      // once; on a null result the view keeps the path tag next to imageTask, which was handed to
      // load.
      thumbnailHolder.thumbnail.setTag(photoFile);

      BitmapDrawable d = imageLoader.load(photoFile, imageTask);
      if (d != null)
      {
        thumbnailHolder.thumbnail.setImageDrawable(d);
        thumbnailHolder.thumbnail.setTag(null);
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      // Inflated without attaching to the parent, since RecyclerView adds item views itself.
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.index_grid_entry, parent, false);

      return new ThumbnailHolder(itemView, thumbnailSize, clickListener);
    }
  }

  /**
   * Evaluated once when the class loads; the holder's menu, onContextItemSelected and
   * setAsWallpaper all check it.
   */
  private static boolean wallpaperEnabled = !ShareIntents.isRestricted();
  private static boolean shareEnabled = true;
  /**
   * Request code used by the rationale dialog; it is set to 2 before any request so it matches the
   * case in onRequestPermissionsResult.
   */
  int permissionRequestCode;
  private static MivorioActivity.BannerPolicy bannerPolicy = new MivorioActivity.BannerPolicy();

  /**
   * -1 means the theme id has not been read yet; onCreate fills it once.
   */
  int themeId = -1;

  PhotoAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  private int lastIndex = -1;
  /**
   * Set just before a direct WallpaperManager.setStream call, cleared when that call fails or when
   * WallpaperReceiver has shown its toast.
   */
  private boolean wallpaperPending = false;
  /**
   * Photo index awaiting the storage permission; read again in onRequestPermissionsResult once the
   * user answers.
   */
  private int pendingIndex;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

  private int thumbnailSize = 0;
  private int spanCount = 0;
  /**
   * 1 selects the grid with spacing in onCreate; 0 or any other value gives a vertical list.
   */
  private int layoutType = 1;

  // Appends an increasing counter to the name until no file with that name exists.
  private static String uniqueFilePath(String path, String filename, String ext)
  {
    String name = filename + ext;
    File file = new File(path, name);
    int i = 0;

    while (file.exists())
    {
      name = filename + Integer.toString(++i) + ext;
      file = new File(path, name);
    }

    return "file://" + path + File.separator + name;
  }

  /**
   * Copies the full-size asset at index into a fixed app folder under the public Pictures
   * directory and returns a file Uri for the copy, or null when the array entry is empty.
   * toWallpaper only decides the file name.
   */
  private Uri exportImage(int index, boolean toWallpaper)
  {
    String imagePath = getImagePath(index);
    if ("".equals(imagePath))
    {
      return null;
    }

    Uri src = Uri.parse(imagePath);
    if (src == null)
    {
      return null;
    }

    String fileName = src.getLastPathSegment();
    // The extension keeps its dot: sunset.jpg gives .jpg, and a name without a dot gives an empty
    // extension.
    String extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));

    // Wallpaper copies are always named "wallpaper" plus the source extension, so repeated exports
    // become wallpaper.jpg, wallpaper1.jpg and so on. Plain exports keep the asset's own name. An
    // empty name falls back to .jpg, and a name without a dot gets no extension.
    if (toWallpaper)
    {
      if (fileName == null || "".equals(fileName))
      {
        fileName = "wallpaper";
        extension = ".jpg";
      }
      else
      {
        // extension already holds the source extension.
        fileName = "wallpaper";
      }
    }
    else
    {
      if (fileName == null || "".equals(fileName))
      {
        fileName = "image";
        extension = ".jpg";
      }
    }

    File savePath = null;

    // getExternalStoragePublicDirectory exists from API 8; older builds assemble the same Pictures
    // path by hand from the external storage root.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
    {
      savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
          File.separator + "Polysphere Puzzle 4K Wallpaper");
    }
    else
    {
      savePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
          File.separator + "Polysphere Puzzle 4K Wallpaper");
    }

    if (!savePath.exists())
    {
      savePath.mkdirs();
    }

    String dest = savePath.getAbsolutePath();
    if (dest != null)
    {
      // A name not yet taken is chosen, so earlier exports are not overwritten.
      dest = uniqueFilePath(dest, fileName, extension);
    }

    Uri destUri = null;
    File out = null;

    if (dest != null)
    {
      destUri = Uri.parse(dest);
      if (destUri != null)
      {
        out = new File(destUri.getPath());
      }
    }

    if (out != null)
    {
      try
      {
        // openFd takes the path relative to the assets root and works only for assets stored
        // uncompressed in the package; otherwise it throws and the catch below reports failure.
        AssetFileDescriptor fd = getResources().getAssets().openFd(imagePath);
        copyAsset(fd, out);

        // Asks the media scanner to index the copy so it shows in gallery apps; setAsWallpaper
        // inserts a MediaStore row itself when its query finds none.
        Intent mediaScannerIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destUri);
        sendBroadcast(mediaScannerIntent);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        out.delete();
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
      }
    }

    // The destination Uri is returned even when the copy threw. The partial copy is deleted then,
    // so the caller finds no file to hand on.
    return destUri;
  }

  /**
   * Streams the asset into the file in 8 KB chunks until read returns -1. Errors are printed and
   * rethrown so exportImage can delete the partial file, and the finally block closes the streams
   * whether or not the copy succeeded.
   */
  private static void copyAsset(AssetFileDescriptor fd, File path) throws IOException
  {
    BufferedInputStream bis = null;
    BufferedOutputStream out = null;

    try
    {
      byte[] data = new byte[8192];
      int count;

      bis = new BufferedInputStream(fd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(path));

      while ((count = bis.read(data)) != -1)
      {
        out.write(data, 0, count);
      }
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      throw ex;
    }
    finally
    {
      try
      {
        if (bis != null)
        {
          bis.close();
        }
        if (out != null)
        {
          out.close();
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
        throw ex;
      }
    }
  }

  /**
   * Maps a grid position to a full-size asset path. An empty array entry marks a photo with no
   * exportable file, and every caller stops on the empty result. An index past the array's end
   * throws.
   */
  private String getImagePath(int index)
  {
    String[] photoFiles = getResources().getStringArray(R.array.Gallery206099_photo_files);
    if ("".equals(photoFiles[index]))
    {
      return "";
    }

    return "Gallery206099/gallery_989979_866057_206099/" + photoFiles[index];
  }

  /**
   * Takes one of two routes. Before API 9, unless FallbackHelper reports a wallpaper API, the
   * asset is streamed straight into WallpaperManager. Otherwise the photo is exported to shared
   * storage, given a MediaStore content Uri and offered through an ATTACH_DATA chooser, so the
   * user picks the app that applies it.
   */
  private void setAsWallpaper(int index)
  {
    if (!wallpaperEnabled)
    {
      return;
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !FallbackHelper.hasWallpaperApi())
    {
      String imagePath = getImagePath(index);
      if ("".equals(imagePath))
      {
        return;
      }

      try
      {
        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows finds it true;
        // reset on failure so a later unrelated change shows no toast.
        wallpaperPending = true;
        InputStream imageStream = getResources().getAssets().open(imagePath);
        try
        {
          WallpaperManager.getInstance(this).setStream(imageStream);
        }
        finally
        {
          // Closed in finally so the asset stream is released even when setStream throws.
          imageStream.close();
        }
      }
      catch (IOException e)
      {
        wallpaperPending = false;
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
      }
    }
    else
    {
      if (!wallpaperEnabled)
        return;

      String imagePath = getImagePath(index);
      if ("".equals(imagePath))
      {
        return;
      }

      // wallpaperEnabled is true at this point, so the copy gets the wallpaper file name.
      Uri exportUri = exportImage(index, wallpaperEnabled);

      File f = new File(exportUri.getPath());
      String path = f.getAbsolutePath();

      // Looks up an existing MediaStore row by file path in the DATA column; a match gives a
      // content Uri built from its _ID, so id 42 yields the images URI with /42 appended.
      Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
          MediaStore.Images.Media.DATA + "=? ",
          new String[]{path}, null);

      Uri contentUri = null;

      if (c != null && c.moveToFirst())
      {
        int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      }
      else if (f.exists())
      {
        // When no row is found yet, one is inserted holding just the path, so the chooser still
        // receives a content Uri.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);

        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }
      if (c != null)
      {
        c.close();
      }

      if (contentUri != null)
      {
        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // The read and write grants let the receiving app open the content Uri; the chooser itself
        // is started as a new task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
          startActivity(chooser);
        }
        catch (ActivityNotFoundException ex)
        {
          // With no app to handle the chooser, FallbackHelper's screen is preferred over applying
          // the wallpaper here.
          if (FallbackHelper.isFallbackAvailable())
          {
            FallbackHelper.showFallback(this);
          }
          else
          {
            // No app handles the chooser: set the wallpaper directly.
            try
            {
              if ("".equals(imagePath))
              {
                return;
              }

              try
              {
                // Same direct route as the older-platform branch, with the same flag handling for
                // the success toast.
                wallpaperPending = true;
                InputStream imageStream = getResources().getAssets().open(imagePath);
                try
                {
                  WallpaperManager.getInstance(this).setStream(imageStream);
                }
                finally
                {
                  imageStream.close();
                }
              }
              catch (IOException e)
              {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
              }
            }
            catch (NullPointerException ignored)
            {
            }
          }
        }
      }
    }
  }

  @Override
  public final void onPhotoClick(int index)
  {
    try
    {
      // The detail activity is resolved by name at run time; if the class is absent the tap does
      // nothing.
      Class contentClass = Class.forName("com.mivorio.dev866057.app989979.Gallery206099_Content");
      Intent i = new Intent(this, contentClass);

      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // CLEAR_TOP removes activities above an existing instance of the target on the back stack;
      // the tapped position travels as index_position.
      i.putExtra("index_position", index);

      Navigator.open(this, i);
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  @Override
  protected final boolean isAdEnabled()
  {
    // Ads are off for this screen, though onCreate and attachAdBanner still pass the banner
    // container to AdHelper.
    return false;
  }

  @Override
  public final String[] getActivityClasses()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getSectionName()
  {
    return "Photo Index";
  }

  @Override
  protected final String getActivityTitle()
  {
    return getString(R.string.Gallery206099_activity_title);
  }

  @Override
  protected final boolean shouldShowBanner()
  {
    // The policy object is static, so every instance of this screen consults the same one.
    return bannerPolicy.shouldShow(this, "none");
  }

  @Override
  protected final void setContentLayout()
  {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public final void attachAdBanner()
  {
    super.attachAdBanner();
    AdHelper.attachBanner(this, findViewById(R.id.contentAdLayout));
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    int position = item.getItemId();
    // An item id of RecyclerView.NO_POSITION means the holder was not bound when the menu opened.
    // Such items go to the default handling.
    if (position == RecyclerView.NO_POSITION)
    {
      return super.onContextItemSelected(item);
    }

    // Group 2 is never added by the holder and is consumed without action; unknown groups fall
    // through to the base class.
    switch (item.getGroupId())
    {
      case 1:
        if (wallpaperEnabled)
        {
          // The index is saved first because the grant arrives later, in
          // onRequestPermissionsResult, not here.
          permissionRequestCode = 2;
          pendingIndex = position;

          if (ContextCompat.checkSelfPermission(this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
          {
            // After an earlier denial a dialog explains the need first; only OK starts the
            // request, and Cancel or dismissal leaves the wallpaper unset.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
              String message = getString(R.string.file_save_permission_request);

              DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
              {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                  switch (which)
                  {
                    case DialogInterface.BUTTON_POSITIVE:
                      ActivityCompat.requestPermissions(Gallery206099.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                          permissionRequestCode);
                      break;
                  }
                }
              };

              new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
            }
            else
            {
              ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

            // Returns at once; setAsWallpaper runs only after the permission result, using the
            // saved pendingIndex.
            return true;
          }

          // Permission already held, so the wallpaper is applied straight away.
          setAsWallpaper(pendingIndex);
        }
        return true;
      case 2:
        return true;
      case 3:
        if (shareEnabled)
        {
          Intent shareIntent = null;

          if (shareEnabled)
          {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            String imagePath = getImagePath(position);
            if ("".equals(imagePath))
            {
              return true;
            }

            // The share points at a content Uri under the app's asset provider authority with the
            // asset path appended, so sharing copies nothing to storage, unlike the wallpaper
            // route.
            Uri uri = Uri.parse("content://com.mivorio.dev866057.app989979.provider.FileAssetProvider/" + imagePath);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            // Wrapping in a chooser makes the system ask every time instead of using a default
            // app.
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
          }

          if (shareIntent != null)
          {
            startActivity(shareIntent);
          }
          else
          {
            return true;
          }
        }
        return true;
    }

    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);

    // Registered before the grid is built and removed in onDestroy, which ties the receiver to the
    // activity's lifetime.
    IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    registerReceiver(wallpaperReceiver, filter);

    if (themeId == -1)
    {
      themeId = OptionsMenuHandler.getThemeId(this);
    }
    initActivity();

    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null)
    {
      WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();

      // Thumbnails start at a third of the shorter screen side, then the column count is rounded
      // up so the row fills the width. For 1000 x 1920 px: min(333, 640) = 333, 1000 / 333 = 3, 3
      // < 3.003 so 4 columns, final size 1000 / 4 = 250. At 1080 wide, 360 divides evenly and 3
      // columns of 360 remain.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      spanCount =  display.getWidth() / thumbnailSize;

      if (spanCount < ((double)display.getWidth() / thumbnailSize))
      {
        ++spanCount;
      }

      thumbnailSize = display.getWidth() / spanCount;
      recyclerView.setHasFixedSize(true);

      switch (layoutType)
      {
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          layoutManager = new GridLayoutManager(this, spanCount);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
          break;
      }
      recyclerView.setLayoutManager(layoutManager);

      adapter = new PhotoAdapter(this, thumbnailSize, this);

      if (layoutType == 1)
      {
        // Spacing is added only for the grid layout.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }

      recyclerView.setAdapter(adapter);
    }

    AdHelper.attachBanner(this, findViewById(R.id.contentAdLayout));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Pairs with registerReceiver in onCreate; unregistering a receiver that was never registered
    // throws IllegalArgumentException.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
      case 2:
        // An empty result array means the request was interrupted, which then does nothing, as a
        // denial does.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
          setAsWallpaper(pendingIndex);
        }
        return;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        return;
    }
  }

  /**
   * These lifecycle and menu overrides only call the base class.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }
}
