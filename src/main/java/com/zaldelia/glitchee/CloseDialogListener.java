/*
 * Dialog button handler that dismisses the dialog and does nothing else. The camera activity
 * reference goes unused.
 */
package com.zaldelia.glitchee;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
  final CameraFilterActivity activity;

  CloseDialogListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
