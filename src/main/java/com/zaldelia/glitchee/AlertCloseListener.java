package com.zaldelia.glitchee;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AlertCloseListener implements SweetAlertDialog.a_2 {
  final CameraFilterActivity activity;

  AlertCloseListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  /**
   * Closes the alert without any further action.
   */
  @Override public void a(SweetAlertDialog sweetAlertDialog) {
    sweetAlertDialog.a();
  }
}
