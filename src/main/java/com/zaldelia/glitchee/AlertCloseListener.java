/*
 * SweetAlert click handler that only closes its dialog with the library's dismiss animation. It
 * keeps the camera activity but never reads it.
 */
package com.zaldelia.glitchee;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AlertCloseListener implements SweetAlertDialog.OnSweetClickListener {
  final CameraFilterActivity activity;

  AlertCloseListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
    sweetAlertDialog.dismissWithAnimation();
  }
}
