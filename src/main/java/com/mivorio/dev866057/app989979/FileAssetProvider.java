/*
 * Read-only content provider that serves the app's bundled assets, using the URI path as the asset
 * name and reporting every file as image/jpeg. Both asset-open methods strip the leading slash and
 * open the asset through AssetManager.openFd. A missing path or a failed open becomes a
 * FileNotFoundException with a localized message. query returns a single row with the name, a size
 * when known, and the type. Insert, update and delete change nothing.
 */
package com.mivorio.dev866057.app989979;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; every open and query depends on it.
     */
    private AssetManager assetManager;

    /**
     * The URI is passed as the format argument of the unable_to_open_file string resource.
     */
    private static String buildErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * The URI path without its leading slash, or null when the URI has no path.
     */
    private static String assetPath(final Uri uri) {
        final String path = uri.getPath();
        // For path "/images/a.jpg" the asset name is "images/a.jpg"; an empty or missing path
        // gives null, which callers turn into an error or an empty size.
        return TextUtils.isEmpty(path) ? null : path.substring(1);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // Writes are not supported: nothing is deleted and zero rows are reported.
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // The type is the same for every URI, whatever the asset really holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode)
            throws FileNotFoundException {
        final String file = assetPath(uri);
        if (file == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        else {
            try {
                // openFd throws an IOException for an asset it cannot open, such as a missing file
                // or one stored compressed. That exception is rethrown as FileNotFoundException.
                return assetManager.openFd(file);
            }
            catch (final IOException exception) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter,
                                                  final Bundle query)
            throws FileNotFoundException {
        final String file = assetPath(uri);
        if (file == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        else {
            try {
                // The MIME filter and query bundle are ignored; this behaves exactly like
                // openAssetFile.
                return assetManager.openFd(file);
            }
            catch (final IOException exception) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }

    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        final String file = assetPath(uri);
        // Stays 0 when there is no path, the asset can't be opened, or the asset is empty.
        long length = 0;
        if (file != null) {
            try {
                final AssetFileDescriptor descriptor = assetManager.openFd(file);
                if (descriptor != null) {
                    length = descriptor.getLength();

                    try {
                        // The descriptor is only needed for its length, so it is closed at once. A
                        // failed close is ignored because the length has already been read.
                        descriptor.close();
                    }
                    catch (final IOException ignore) {
                    }
                }
            }
            catch (final IOException ignore) {
            }
        }
        // The size column is only reported when the asset length is known.
        String[] projectionColumns;
        // An empty asset is treated the same as one whose length is unknown. The caller's
        // projection is ignored.
        if (length == 0) {
            projectionColumns = new String[]{OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        else {
            projectionColumns =
                    new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        final MatrixCursor cursor = new MatrixCursor(projectionColumns);
        if (length == 0) {
            // Values must follow the column order chosen above. Both the display name and the data
            // column hold the last path segment, e.g. "a.jpg" for "/images/a.jpg".
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });

        }
        else {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    length,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });

        }
        return cursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {
        // Updates are not supported; zero rows are reported.
        return 0;
    }
}
