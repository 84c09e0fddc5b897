package com.zaldelia.glitchee;

import cn.pedant.SweetAlert.q;

class AlertCloseListener implements q.a_2 {
  final CameraFilterActivity activity;

  AlertCloseListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  /**
   * Closes the alert without any further action.
   */
  @Override public void a(q sweetAlertDialog) {
    sweetAlertDialog.a();
  }
}
