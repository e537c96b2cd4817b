/*
 * Derives a grid column count from the display width.
 */
package com.mivorio.dev703525.app756204;

import android.content.Context;
import android.util.DisplayMetrics;

public final class LayoutUtils {

    /**
     * Grid columns for the screen's width: one per 100dp, at least one.
     */
    public static int getSpanCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080 px at density 3 is 360dp, giving 3 columns; below 100dp the division gives
        // 0 and max lifts it to 1.
        return Math.max(1, (int) (metrics.widthPixels / metrics.density) / 100);
    }
}
