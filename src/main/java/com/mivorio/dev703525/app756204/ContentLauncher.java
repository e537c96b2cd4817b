/*
 * Counts screen starts down in private shared preferences. While the count stays above zero the
 * screen starts at once; when it runs out, a new count is picked and the start is handed as a
 * Runnable to one lazily made InterstitialHelper, kept in a static field.
 */
package com.mivorio.dev703525.app756204;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts content screens under the interstitial rules: every few launches the start is handed to
 * the interstitial ad, which runs it at its moment.
 */
public final class ContentLauncher {

    private static InterstitialHelper interstitialHelper;

    /**
     * Counts down the saved interstitialAdEventCount; at zero a new count is picked and the start
     * goes through the ad.
     */
    public static void start(final Activity activity, final Intent intent) {
        int count = activity.getSharedPreferences("com.mivorio.dev703525.app756204.interstitial", Context.MODE_PRIVATE).getInt("interstitialAdEventCount", -1);
        if (count < 0) {
            count = InterstitialHelperBase.pickRandomEventCount(activity);
        }

        // Example: saved 3 becomes 2, is saved, and the screen starts directly; saved 1 or 0 goes
        // to the ad branch. With nothing saved (-1) the countdown begins from
        // pickRandomEventCount's result.
        if (--count > 0) {
            InterstitialHelperBase.saveEventCount(activity, count);
            activity.startActivity(intent);
        } else {
            InterstitialHelperBase.pickRandomEventCount(activity);
            if (interstitialHelper == null) {
                interstitialHelper = new InterstitialHelper();
            }
            interstitialHelper.showAd(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                }
            });
        }
    }
}
