/*
 * Shows the activity's existing dialog again if one has been built. Otherwise it calls
 * showBrightnessDialog, so the dialog is not rebuilt on every click.
 */
package com.zaldelia.glitchee;

import android.view.View;

class BrightnessDialogClickListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  BrightnessDialogClickListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.dialog != null) {
      activity.dialog.show();
    } else {
      activity.showBrightnessDialog();
    }
  }
}
