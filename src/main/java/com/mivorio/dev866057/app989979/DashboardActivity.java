/*
 * Base screen for dashboard activities; subclasses choose whether to hide the action bar and
 * whether to show a content ad. onCreate either hides the action bar or finds this screen's
 * position in getActivityClasses() by fully qualified class name, then may show the content ad and
 * always loads ads. The options menu inflates the dashboard menu and adds a share item. A selected
 * item is tried as share first, then by OptionsMenuHandler, then by the superclass.
 */
package com.mivorio.dev866057.app989979;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends
        MivorioActivity {
    /**
     * Position of this screen within getActivityClasses(). It is -1 until found, and stays -1
     * when the action bar is hidden or no name matches.
     */
    int selectedIndex = -1;
    private ImageView backgroundImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*
    * (non-Javadoc)
    *
    * @see android.app.Activity#onCreate(android.os.Bundle)
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else {
            // The search only runs while no index has been found, and it stops at the first match.
            if (selectedIndex == -1) {
                final String[] dashboardClassNames = getActivityClasses();
                final String currentClassName = getClass().getName();
                // Entries are names relative to the app package: for package "com.example" and
                // entry "Home", the match is against "com.example.Home".
                final String fullPrefix = getPackageName() + ".";
                for (int index = 0, count = dashboardClassNames.length; index
                        < count; ++index) {
                    final String fullClassName = fullPrefix + dashboardClassNames[index];
                    if (currentClassName.equals(fullClassName)) {
                        selectedIndex = index;
                        break;
                    }
                }
            }
        }

        if (showsContentAd()) {
            // The ad container is found with findViewById, so it is only found if it is part of
            // the content view set by this point.
            AdHelper.showContentAd(this, findViewById(R.id.contentAdLayout));
        }

        // Ads are loaded whether or not this screen shows a content ad.
        AdHelper.loadAds();

    }

    /*
    * (non-Javadoc)
    *
    * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
    */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after the menu resource is inflated and is always shown
        // in the action bar. Selecting it is handled in onOptionsItemSelected.
        final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE,
                R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        // The superclass result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);

            backgroundImage = null;
        }

    }

    /*
    * (non-Javadoc)
    *
    * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
    */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Order matters: share is checked first, so a share id in OptionsMenuHandler or the
        // superclass would never be reached. False is returned only when no handler claims the
        // item.
        if (menuItem.getItemId() == R.id.share) {
            final Intent shareIntent = ShareIntents.createShareIntent(this);
            startActivity(shareIntent);
            return true;
        }
        else if (OptionsMenuHandler.handleOptionsItem(this, menuItem)) {
            return true;
        }
        else if (super.onOptionsItemSelected(menuItem)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * True hides the support action bar; the class-name lookup for selectedIndex is then skipped.
     */
    protected abstract boolean shouldHideActionBar();

    /**
     * True makes onCreate show a content ad in the contentAdLayout view.
     */
    protected abstract boolean showsContentAd();
}
