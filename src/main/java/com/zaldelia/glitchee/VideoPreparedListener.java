/*
 * On prepare, logs the event and stores the player in the camera activity's mediaPlayer field.
 * This listener does not start playback.
 */
package com.zaldelia.glitchee;

import android.util.Log;

import com.zaldelia.glitchee.player.ListenablePlayer;

class VideoPreparedListener implements ListenablePlayer.OnPreparedListener {
  final CameraFilterActivity activity;

  VideoPreparedListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPrepared(ListenablePlayer mp) {
    Log.e("VideoFilterActivity", "onPrepared");
    activity.mediaPlayer = mp;
  }
}
