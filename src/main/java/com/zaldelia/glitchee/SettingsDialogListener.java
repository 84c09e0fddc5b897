/*
 * Dialog button handler that dismisses the dialog and then calls the main activity's startSetting.
 */
package com.zaldelia.glitchee;

import android.content.DialogInterface;

class SettingsDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  SettingsDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.startSetting();
  }
}
