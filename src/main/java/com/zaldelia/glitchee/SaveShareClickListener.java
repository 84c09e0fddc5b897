/*
 * Opens the save/share screen from the camera screen with no transition animation. The camera
 * activity is not finished, so Back returns to it.
 */
package com.zaldelia.glitchee;

import android.content.Intent;
import android.view.View;

class SaveShareClickListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  SaveShareClickListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity, SaveShareActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(0, 0);
  }
}
