/*
 * Opens the camera filter screen, finishes the main activity so Back does not return to it, and
 * turns off the transition animation.
 */
package com.zaldelia.glitchee;

import android.content.Intent;

class LaunchCameraRunnable implements Runnable {
  final MainActivity activity;

  LaunchCameraRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    Intent i = new Intent(activity, CameraFilterActivity.class);
    activity.startActivity(i);
    activity.finish();
    activity.overridePendingTransition(0, 0);
  }
}
