package com.zaldelia.glitchee;

import com.zaldelia.glitchee.billing.PreferenceStore;
import com.zaldelia.glitchee.util.GlitchUtils;

class SaveShareAdListener extends com.google.android.gms.ads.a_2 {
  final SaveShareActivity activity;

  SaveShareAdListener(SaveShareActivity activity) {
    this.activity = activity;
  }

  @Override public void a() {

  }

  @Override public void c() {

  }

  @Override public void e() {

  }

  /**
   * After the ad closes, the next interstitial loads, but only if purchase 2 is absent and a
   * network is available.
   */
  @Override public void d() {
    if (!PreferenceStore.getInstance(activity).isPurchased(2)) {
      if (GlitchUtils.isNetworkConnected(activity)) {
        activity.interstitialAd.a();
      }
    }
  }

  @Override public void a(int errorCode) {

  }
}
