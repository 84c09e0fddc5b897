/*
 * Ad listener for the camera screen's interstitial. Only the close event does any work: it
 * requests a fresh interstitial, so another one can load for later, and only when purchase 2 is
 * not owned and a network is available.
 */
package com.zaldelia.glitchee;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.zaldelia.glitchee.billing.PreferenceStore;
import com.zaldelia.glitchee.util.GlitchUtils;

class CameraAdListener extends AdListener {
  final CameraFilterActivity activity;

  CameraAdListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onAdLeftApplication() {

  }

  @Override public void onAdLoaded() {

  }

  @Override public void onAdOpened() {

  }

  @Override public void onAdClosed() {
    if (!PreferenceStore.getInstance(activity).isPurchased(2)) {
      if (GlitchUtils.isNetworkConnected(activity)) {
        activity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
      }
    }
  }

  /**
   * Load failures are ignored, and nothing in this class retries a failed load.
   */
  @Override public void onAdFailedToLoad(int errorCode) {

  }
}
