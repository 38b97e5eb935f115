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

    public static boolean hasWallpaperApi() {
        try {
            Class.forName("android.app.WallpaperManager");
            return true;
        }
        catch (final ClassNotFoundException exception) {
            return false;
        }
    }

    public static boolean isFallbackAvailable() {
        final Context context = MivorioApplication.a();
        return context != null
                && new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
    }

    public static void showFallback(final Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
