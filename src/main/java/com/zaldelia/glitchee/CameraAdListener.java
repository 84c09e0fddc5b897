package com.zaldelia.glitchee;

import com.zaldelia.glitchee.billing.PreferenceStore;
import com.zaldelia.glitchee.util.GlitchUtils;

class CameraAdListener extends com.google.android.gms.ads.a_2 {
  final CameraFilterActivity activity;

  CameraAdListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void a() {

  }

  @Override public void c() {

  }

  @Override public void e() {

  }

  /**
   * After the interstitial closes, reloads it if purchase 2 is absent and a network is available.
   */
  @Override public void d() {
    if (!PreferenceStore.getInstance(activity).isPurchased(2)) {
      if (GlitchUtils.isNetworkConnected(activity)) {
        activity.mInterstitialAd.a();
      }
    }
  }

  @Override public void a(int errorCode) {

  }
}
