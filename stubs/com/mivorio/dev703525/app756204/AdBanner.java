// Stand-in for the ad service's banner: it shows no ad.
package com.mivorio.dev703525.app756204;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {

    /** How often a new ad was asked for; a real banner would load one each time. */
    static int refreshes = 0;

    public static void setup(Activity activity, LinearLayout layout) {
        load(activity, layout, AdConfig.Placement.CONTENT);
    }

    public static void load(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
    }

    public static void refresh() {
        refreshes++;
    }
}
