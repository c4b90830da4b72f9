package com.mivorio.dev691939.app733867;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme, sets up the layout, title and action bar from the
 * hooks each screen overrides, and handles the shared options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether ads of the named network may show. The network "none" means no ads.
     */
    static class AdHelper {
        boolean isEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }

    protected abstract boolean isTitleBarVisible();

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getTitleText();

    protected abstract boolean isAdsEnabled();

    protected abstract void setupLayout();

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before any view is made.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the layout and the title, shows or hides the title bar, and gives every screen but the
     * first of the activity class array an up button.
     */
    protected void initActivity() {
        setupLayout();
        setTitle(getTitleText());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isTitleBarVisible()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
            String firstScreen = getPackageName() + "." + getActivityClassNames()[0];
            actionBar.setDisplayHomeAsUpEnabled(!getClass().getName().equals(firstScreen));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base_options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
