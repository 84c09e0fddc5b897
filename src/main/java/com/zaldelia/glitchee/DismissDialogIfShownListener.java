/*
 * Dismisses the camera activity's dialog when one exists. If no dialog has been built yet, the
 * click does nothing.
 */
package com.zaldelia.glitchee;

import android.view.View;

class DismissDialogIfShownListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  DismissDialogIfShownListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.dialog != null) {
      activity.dialog.dismiss();
    }
  }
}
