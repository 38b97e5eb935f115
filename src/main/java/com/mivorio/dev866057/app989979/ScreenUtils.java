/*
 * Static screen queries, read from the context's current resources.
 */
package com.mivorio.dev866057.app989979;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isTablet(final Context context) {
        // Masks out the size bits. Large and xlarge count as tablets, while normal and small do
        // not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(final Context context) {
        // The width is in pixels, not dp, and follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
