/*
 * Dialog button handler that only dismisses the dialog. The stored camera activity is never used.
 */
package com.zaldelia.glitchee;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final CameraFilterActivity activity;

  CancelDialogListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
