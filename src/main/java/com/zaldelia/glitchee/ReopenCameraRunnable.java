/*
 * Starts the camera filter screen, finishes the main activity so it leaves the back stack, and
 * suppresses the transition animation.
 */
package com.zaldelia.glitchee;

import android.content.Intent;

class ReopenCameraRunnable implements Runnable {
  final MainActivity activity;

  ReopenCameraRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    Intent i = new Intent(activity, CameraFilterActivity.class);
    activity.startActivity(i);
    activity.finish();
    activity.overridePendingTransition(0, 0);
  }
}
