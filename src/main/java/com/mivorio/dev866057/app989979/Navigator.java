/*
 * Starts a given intent from a given activity, as a single shared point for changing screens.
 */
package com.mivorio.dev866057.app989979;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    private Navigator() {
    }

    public static void open(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }
}
