/*
 * Sets the visibility of the save/share screen's noAds view from purchase 2: the view is shown
 * while that purchase is not owned and set to GONE, taking no layout space, once it is.
 */
package com.zaldelia.glitchee;

import android.view.View;

import com.zaldelia.glitchee.billing.PreferenceStore;

class AdVisibilityRunnable implements Runnable {
  final SaveShareActivity activity;

  AdVisibilityRunnable(SaveShareActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    if (!PreferenceStore.getInstance(activity).isPurchased(2)) {
      activity.noAds.setVisibility(View.VISIBLE);
    } else {
      activity.noAds.setVisibility(View.GONE);
    }
  }
}
