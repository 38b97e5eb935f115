/*
 * Builds the app's share chooser and reports whether setting the wallpaper is blocked.
 */
package com.mivorio.dev866057.app989979;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ShareIntents {
    private ShareIntents() {
    }

    /**
     * True where the device (for example a device policy) does not let this app set the wallpaper.
     */
    public static boolean isRestricted() {
        final Context context = MivorioApplication.getInstance();
        // The allowed check does not exist before API 24, so older devices answer false. The
        // answer is also false when no application instance exists.
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(context).isSetWallpaperAllowed();
    }

    /**
     * A chooser that shares the app's name and its store link.
     */
    public static Intent createShareIntent(final Context context) {
        // The app label is used both as the subject and at the start of the text.
        final String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The text is the name, a space and the store page for this package id. The dashboard test
        // checks this by its ending.
        intent.putExtra(Intent.EXTRA_TEXT, appName
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Wrapping the intent in a chooser makes the system ask every time instead of using a
        // default app.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
