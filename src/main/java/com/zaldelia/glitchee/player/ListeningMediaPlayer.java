/*
 * MediaPlayer that meets ListenablePlayer by inheriting the player methods and adapting the two
 * callbacks.
 */
package com.zaldelia.glitchee.player;

import android.media.MediaPlayer;

public class ListeningMediaPlayer extends MediaPlayer implements ListenablePlayer{

    @Override
    public void setCompletionCallback(ListenablePlayer.OnCompletionListener callback) {
        // mp is ignored and this is passed instead, and each call replaces the earlier listener.
        setOnCompletionListener(mp -> callback.onCompletion(this));
    }

    @Override
    public void setPreparedCallback(ListenablePlayer.OnPreparedListener callback) {
        setOnPreparedListener(mp -> callback.onPrepared(this));
    }
}
