/*
 * Confirm handler for the rewarded-video prompt. It closes the prompt with animation and stores
 * count in adCount. Then it shows the rewarded video if V() returns true, or an error alert if
 * not.
 */
package com.zaldelia.glitchee;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RewardVideoAlertListener implements SweetAlertDialog.OnSweetClickListener {
  final CameraFilterActivity activity;
  final int count;

  RewardVideoAlertListener(CameraFilterActivity activity, int count) {
    this.activity = activity;
    this.count = count;
  }

  @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
    sweetAlertDialog.dismissWithAnimation();
    // adCount is set before the availability check, so it changes even when no video ends up being
    // shown.
    activity.adCount = count;

    if (activity.mRewardedVideoAd.V()) {
      activity.isAdsVisible = true;
      activity.mRewardedVideoAd.show();
    } else {
      SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
      pDialog.setTitleText("Oops...");
      pDialog.setContentText("Videos are not available now. Please try again later.");
      pDialog.show();
    }
  }
}
