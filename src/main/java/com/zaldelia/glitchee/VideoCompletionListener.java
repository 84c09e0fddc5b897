/*
 * When the player finishes, logs the event, stores the player in the camera activity's mediaPlayer
 * field and starts it again, so video playback loops.
 */
package com.zaldelia.glitchee;

import android.util.Log;

import com.zaldelia.glitchee.player.ListenablePlayer;

class VideoCompletionListener implements ListenablePlayer.OnCompletionListener {
  final CameraFilterActivity activity;

  VideoCompletionListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompletion(ListenablePlayer mp) {
    Log.e("VideoFilterActivity", "onCompletion");
    activity.mediaPlayer = mp;
    activity.mediaPlayer.start();
  }
}
