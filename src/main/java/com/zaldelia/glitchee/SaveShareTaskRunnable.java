/*
 * Deferred task that, when run, only calls playVideo on the save/share activity.
 */
package com.zaldelia.glitchee;

class SaveShareTaskRunnable implements Runnable {
  final SaveShareActivity activity;

  SaveShareTaskRunnable(SaveShareActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.playVideo();
  }
}
