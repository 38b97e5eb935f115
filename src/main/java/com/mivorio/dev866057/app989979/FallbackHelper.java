/*
 * Uses the running application's package manager to check whether the "Set as" chooser or the
 * system wallpaper picker has a handler, and opens the picker.
 */
package com.mivorio.dev866057.app989979;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The system's wallpaper picker, for when no app takes the "Set as" chooser.
 */
public final class FallbackHelper {
    private FallbackHelper() {
    }

    /**
     * True when some app takes an image through "Set as" (ATTACH_DATA).
     */
    public static boolean hasWallpaperApi() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean isFallbackAvailable() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showFallback(final Activity activity) {
        // This does no resolve check of its own, and startActivity throws
        // ActivityNotFoundException when nothing handles the intent, so isFallbackAvailable is the
        // guard for this call.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(final Intent intent) {
        final Context context = MivorioApplication.getInstance();
        // Before the application instance exists, both checks answer false instead of failing.
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
