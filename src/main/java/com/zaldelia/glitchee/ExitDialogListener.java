/*
 * Dialog button handler that first dismisses the dialog and then finishes the main activity, which
 * closes that screen.
 */
package com.zaldelia.glitchee;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  ExitDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }
}
