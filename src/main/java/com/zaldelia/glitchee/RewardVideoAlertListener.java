package com.zaldelia.glitchee;

import cn.pedant.SweetAlert.q;

class RewardVideoAlertListener implements q.a_2 {
  final CameraFilterActivity activity;
  final int count;

  RewardVideoAlertListener(CameraFilterActivity activity, int count) {
    this.activity = activity;
    this.count = count;
  }

  /**
   * count is stored before the video shows, so the reward handler can read adCount.
   */
  @Override public void a(q sweetAlertDialog) {
    sweetAlertDialog.a();
    activity.adCount = count;

    // Shows the rewarded video only if it is loaded; otherwise an error alert is shown.
    if (activity.mRewardedVideoAd.V()) {
      activity.isAdsVisible = true;
      activity.mRewardedVideoAd.show();
    } else {
      q pDialog = new q(activity, 1);
      pDialog.e("Oops...");
      pDialog.c("Videos are not available now. Please try again later.");
      pDialog.show();
    }
  }
}
