/*
 * Handles the confirm button of a SweetAlert prompt: it closes the dialog at once, without
 * animation, and then asks the camera activity to show its ad.
 */
package com.zaldelia.glitchee;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AdPromptConfirmListener implements SweetAlertDialog.OnSweetClickListener {
  final CameraFilterActivity activity;

  AdPromptConfirmListener(CameraFilterActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
    sweetAlertDialog.dismiss();
    activity.showAd();
  }
}
