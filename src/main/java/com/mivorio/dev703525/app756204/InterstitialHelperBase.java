/*
 * Base for interstitial ad helpers that run a caller's action at a point set by the subclass's ad
 * state. showAd stores the action, and runPendingAction runs and then clears it, so each stored
 * action runs at most once. It may run immediately, when no ad is ready, after the ad is shown, or
 * when the ad is dismissed. Each of these paths also refreshes the banner. Static fields hold
 * shared audio state that the nested receiver updates.
 */
package com.mivorio.dev703525.app756204;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialHelperBase
{
  static Context appContext = null;
  static AudioItem pausedAudio = null;
  static boolean audioPausedByAd = false;
  private Runnable pendingAction = null;
  static AudioServiceReceiver audioReceiver = null;

  boolean adsEnabled = true;

  static int pickRandomEventCount(Context paramContext)
  {
    // nextInt(3) yields 0 to 2, so the count is 2, 3 or 4; for example, 1 gives 3. It is also
    // saved to the private interstitial preferences.
    int i = new Random().nextInt(3) + 2;
    saveEventCount(paramContext, i);
    return i;
  }

  static void saveEventCount(Context paramContext, int count)
  {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.mivorio.dev703525.app756204.interstitial", Context.MODE_PRIVATE).edit();
    localEditor.putInt("interstitialAdEventCount", count);
    localEditor.apply();
  }

  private void runPendingAction()
  {
    if (this.pendingAction != null)
    {
      this.pendingAction.run();
      this.pendingAction = null;
    }
  }

  protected abstract boolean canShowAd(Activity paramActivity);

  protected abstract int getAdState();

  /**
   * Returns whether an ad is ready. If it is not, or in the AFTER_SHOW state, the action runs at
   * once. In the IMMEDIATE state it has already run by then, so the second call finds nothing
   * pending. In the ON_SHOW and ON_DISMISS states with a ready ad, the action waits for the
   * callbacks below.
   */
  public final boolean showAd(Runnable paramRunnable)
  {
    this.pendingAction = paramRunnable;
    if (getAdState() == AdState.IMMEDIATE)
    {
      runPendingAction();
      AdBanner.refresh();
    }
    boolean ready = isAdReady();
    if ((!ready) || (getAdState() == AdState.AFTER_SHOW))
    {
      runPendingAction();
      AdBanner.refresh();
    }
    return ready;
  }

  protected abstract boolean isAdLoaded();

  protected abstract boolean isAdReady();

  protected abstract void loadAd();

  protected void onAdClosed()
  {
  }

  protected final void onAdDismissed()
  {
    // In the ON_SHOW state the action was normally already run and cleared by onAdShown, so this
    // call only catches a dismissal without a prior show.
    if ((getAdState() == AdState.ON_DISMISS) || (getAdState() == AdState.ON_SHOW))
      runPendingAction();
    AdBanner.refresh();
  }

  protected final void onAdShown()
  {
    if (getAdState() == AdState.ON_SHOW)
      runPendingAction();
    AdBanner.refresh();
  }

  public static class AudioServiceReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      // Only an audio "Paused" action matters here, and only while the flag says an ad caused the
      // pause. In that case the paused audio item is kept and the flag is cleared.
      if ((paramIntent != null) && ("".equals(paramIntent.getAction())))
      {
        String audioAction = paramIntent.getStringExtra("");
        switch (AudioService.AudioAction.valueOf(audioAction))
        {
          case Paused:
            if (InterstitialHelperBase.audioPausedByAd)
            {
              InterstitialHelperBase.pausedAudio = paramIntent.getParcelableExtra("");
              InterstitialHelperBase.audioPausedByAd = false;
            }
            break;
          default:
            break;
        }
      }
    }
  }
}
