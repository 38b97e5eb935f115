/*
 * A template for the screens. onCreate fixes the order theme, super, layout, title, and subclasses
 * override the hooks that choose the layout, title, banner, ad reloads and up button. initActivity
 * is not called here: it reads the action bar and may attach a banner, so it belongs after the
 * content is set. With the defaults, no banner shows and no ads reload.
 */
package com.mivorio.dev866057.app989979;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

/**
 * Base for the app's screens: applies the theme, sets the layout and the title, then lets the
 * subclass finish with initActivity (up navigation, banner). Ads reload on resume when enabled.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Decides whether a banner placement shows. The placement "none" never shows one.
     */
    public static class BannerPolicy {
        public boolean shouldShow(final Context context, final String placement) {
            // Any other placement returns true, including null, and the context is never
            // consulted.
            return !"none".equals(placement);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme must be set before the window's decor is created.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // The layout goes in after super.onCreate, and the title is set after the layout.
        setContentLayout();
        setTitle(getActivityTitle());
    }

    /**
     * Called by subclasses once their own onCreate has begun.
     */
    protected void initActivity() {
        // With the defaults this logs something like "Section: <title>", because getSectionName
        // falls back to the title.
        Log.i("MivorioActivity", getActivityType() + ": " + getSectionName());
        final ActionBar actionBar = getSupportActionBar();
        // The up arrow shows only on content screens. A theme without an action bar gives null
        // here.
        if (actionBar != null && isContentActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (shouldShowBanner()) {
            attachAdBanner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads reload on every resume, not just the first, so returning to a screen refreshes them.
        if (isAdEnabled()) {
            reloadAds();
        }
    }

    protected boolean isAdEnabled() {
        return false;
    }

    public String[] getActivityClasses() {
        // Class names come from a string array resource. A subclass can return its own list, as
        // the tests do.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getSectionName() {
        return getActivityTitle();
    }

    protected String getActivityType() {
        return "Section";
    }

    protected abstract String getActivityTitle();

    protected boolean shouldShowBanner() {
        return false;
    }

    protected abstract void setContentLayout();

    /**
     * Screens with a banner slot attach their banner here.
     */
    public void attachAdBanner() {
    }

    public void reloadAds() {
        AdHelper.loadAds();
    }

    protected int getThemeStyle() {
        // Every screen takes its theme from OptionsMenuHandler unless it overrides this.
        return OptionsMenuHandler.getThemeId(this);
    }

    protected boolean isContentActivity() {
        return false;
    }
}
