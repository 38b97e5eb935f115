// Stand-in for the ad service, which is not rebuilt here: every call is accepted and no ad is shown.
package com.mivorio.dev866057.app989979;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {
    private AdHelper() {
    }

    public static void showContentAd(final Activity activity, final LinearLayout layout) {
    }

    public static void loadAds() {
    }

    public static void attachBanner(final Activity activity, final LinearLayout layout) {
    }

    public static void loadBanner(final Activity activity, final LinearLayout layout,
                                  final AdTypes.Placement placement) {
    }

    public static void onInterstitialFinished() {
    }
}
