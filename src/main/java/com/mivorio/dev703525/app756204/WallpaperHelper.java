/*
 * Reads two boolean flags from resources on each call and starts the system's wallpaper setting
 * screen.
 */
package com.mivorio.dev703525.app756204;

import android.app.Activity;
import android.content.Intent;

/**
 * The wallpaper settings (res/values/strings.xml) and the system's wallpaper picker.
 */
public final class WallpaperHelper {

    public static boolean preferChooser() {
        return AppUtils.settings().getBoolean(R.bool.wallpaper_prefer_chooser);
    }

    public static boolean isCustomSetterAvailable() {
        return AppUtils.settings().getBoolean(R.bool.wallpaper_custom_setter);
    }

    public static void launchCustomSetter(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles the action; it isn't
        // caught here.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
