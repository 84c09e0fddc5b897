/*
 * Once the player is prepared, stores it in the save/share activity's mediaPlayer field and starts
 * playback at once.
 */
package com.zaldelia.glitchee;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
  final SaveShareActivity activity;

  MediaPreparedListener(SaveShareActivity activity) {
    this.activity = activity;
  }

  @Override public void onPrepared(MediaPlayer mp) {
    activity.mediaPlayer = mp;
    activity.mediaPlayer.start();
  }
}
