/*
 * When playback completes, stores the player in the save/share activity and starts it again, so
 * the media loops with no end.
 */
package com.zaldelia.glitchee;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
  final SaveShareActivity activity;

  MediaCompletionListener(SaveShareActivity activity) {
    this.activity = activity;
  }

  @Override public void onCompletion(MediaPlayer mp) {
    activity.mediaPlayer = mp;
    activity.mediaPlayer.start();
  }
}
