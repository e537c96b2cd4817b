// Stand-in for the ad service's interstitial: its ad never loads, so showAd runs the action at once.
package com.mivorio.dev703525.app756204;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean canShowAd(Activity activity) {
        return false;
    }

    @Override
    protected int getAdState() {
        return AdState.ON_DISMISS;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected boolean isAdReady() {
        return false;
    }

    @Override
    protected void loadAd() {
    }
}
