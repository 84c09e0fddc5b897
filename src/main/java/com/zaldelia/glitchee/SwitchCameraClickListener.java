/*
 * Plays the appear animation on the switch-camera view, found with the activity's $ method, and
 * then calls the activity's switchCamera.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.view.animation.AnimationUtils;

class SwitchCameraClickListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  SwitchCameraClickListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.$(R.id.switch_camera)
        .startAnimation(AnimationUtils.loadAnimation(activity, R.anim.appear));

    activity.switchCamera();
  }
}
