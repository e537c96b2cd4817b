/*
 * Base for the app's screens: the theme is chosen before creation, setupActivity applies layout,
 * title and banner visibility, and the options menu is built from class names. Each default hook
 * passes through a chain to one base answer, so the title ends as the simple class name and ads
 * default to off; overriding one link changes every link above it.
 */
package com.mivorio.dev703525.app756204;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the app's screens. A screen overrides the hooks below; where two names stand for one
 * hook, one delegates to the other.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Group of the options-menu entries that open the app's sections. */
    private static final int SECTION_GROUP = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is made.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the layout and the action bar's title, and hides the banner area unless the screen
     * shows ads. Each screen calls it from onCreate.
     */
    protected void setupActivity() {
        setupLayout();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActionBarTitle());
        }

        View banner = findViewById(R.id.contentAdLayout);
        // With the default chain showAds returns false, so the banner area is hidden unless a
        // screen overrides one of those hooks.
        if (banner != null && !showAds()) {
            banner.setVisibility(View.GONE);
        }
    }

    protected void setupLayout() {
        setActivityLayout();
    }

    protected void setActivityLayout() {
    }

    protected String getActionBarTitle() {
        return getPageTitle();
    }

    protected String getPageTitle() {
        return getPageName();
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected boolean showAds() {
        return shouldShowBanner();
    }

    protected boolean shouldShowBanner() {
        return hasBanner();
    }

    protected boolean hasBanner() {
        return false;
    }

    protected boolean shouldUseSolidHeader() {
        return false;
    }

    @Override
    public int getThemeResId() {
        // The unpinned style without an image is chosen only when a screen asks for a solid
        // header; otherwise the background-image variant applies.
        return shouldUseSolidHeader() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.DetailOverrides_UnpinnedWithBackgroundImage;
    }

    /**
     * Full class names of the app's sections, offered in the options menu.
     */
    public String[] getActivityClasses() {
        return new String[0];
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] sections = getActivityClasses();
        for (int i = 0; i < sections.length; i++) {
            // Example: "com.mivorio.dev703525.app756204.Gallery131654" yields "Gallery131654",
            // whose title is looked up as string Gallery131654_activity_title; a name without a
            // dot is used whole.
            String name = sections[i].substring(sections[i].lastIndexOf('.') + 1);
            // The item id is the array position, which onOptionsItemSelected uses to find the
            // class again, so the array must keep its order between the two calls.
            menu.add(SECTION_GROUP, i, Menu.NONE, getResources().getIdentifier(name + "_activity_title", "string", getPackageName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A section that is an activity is started; the store link runs its intent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() != SECTION_GROUP) {
            return super.onOptionsItemSelected(item);
        }
        try {
            Class<?> cls = Class.forName(getActivityClasses()[item.getItemId()]);
            // A class that is neither an activity nor Market236014 does nothing, yet the method
            // still returns true below.
            if (Activity.class.isAssignableFrom(cls)) {
                startActivity(new Intent(this, cls));
            } else if (cls == Market236014.class) {
                new Market236014().runIntent(this);
            }
        } catch (ClassNotFoundException e) {
            // No such section in this build
        }
        return true;
    }

    /**
     * Decides from a screen's ad type whether it shows ads; "none" shows none.
     */
    public static class ActivityHelper {

        public boolean isAdEnabled(Context context, String adType) {
            // Case-sensitive: only the exact string "none" disables ads, so null or "None" count
            // as enabled.
            return !"none".equals(adType);
        }
    }
}
