/*
 * Static theme and options-menu hooks shared by the screens.
 */
package com.mivorio.dev866057.app989979;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    public static int getThemeId(final Context context) {
        // The context is ignored, and the same style is always returned.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Handles the items of dashboard_options_menu. That menu holds none of its own (share is added
     * in code), so every item is left to the caller.
     */
    public static boolean handleOptionsItem(final Activity activity, final MenuItem item) {
        // Returning false lets the caller fall through to its own item handling.
        return false;
    }
}
