package com.zaldelia.glitchee;

import cn.pedant.SweetAlert.q;

class AdPromptConfirmListener implements q.a_2 {
  final CameraFilterActivity activity;

  AdPromptConfirmListener(CameraFilterActivity activity) {
    this.activity = activity;
  }
  /**
   * Dismisses the prompt before showing the ad.
   */
  @Override public void a(q sweetAlertDialog) {
    sweetAlertDialog.dismiss();
    activity.showAd();
  }
}
