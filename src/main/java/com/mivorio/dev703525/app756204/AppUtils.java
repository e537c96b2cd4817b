/*
 * Reads boolean and string settings from the application's resources on every call, with nothing
 * cached, and builds store links from a sublink. extractAppId feeds getAlternateStoreLink, and
 * openLink is the launch step that falls back to a web address.
 */
package com.mivorio.dev703525.app756204;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

/**
 * The build's settings (res/values/strings.xml) and the link helpers the store link uses.
 */
public final class AppUtils {

    /**
     * Goes through MivorioApplication.getInstance, so it must not run before the application's
     * onCreate has set the instance.
     */
    static Resources settings() {
        return MivorioApplication.getInstance().getResources();
    }

    public static boolean isWallpaperRestricted() {
        return settings().getBoolean(R.bool.wallpaper_restricted);
    }

    public static boolean isAmazonBuild() {
        return settings().getBoolean(R.bool.amazon_build);
    }

    public static boolean isAlternateStore() {
        return settings().getBoolean(R.bool.alternate_store);
    }

    /**
     * The app id of a "details?id=..." sublink, or "" when it names none.
     */
    public static String extractAppId(String sublink) {
        String id = sublink.startsWith("details?") ? Uri.parse("market://" + sublink).getQueryParameter("id") : null;
        return (id != null) ? id : "";
    }

    /**
     * The alternate store's link prefix joined with the sublink's app id; "" while no prefix is
     * set.
     */
    public static String getAlternateStoreLink(Context context, String sublink) {
        String prefix = context.getApplicationContext().getString(R.string.alternate_store_link_prefix);
        return prefix.isEmpty() ? "" : prefix + extractAppId(sublink);
    }

    /**
     * Views uri, or webUrl when no app takes uri.
     */
    public static void openLink(Context context, String uri, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
