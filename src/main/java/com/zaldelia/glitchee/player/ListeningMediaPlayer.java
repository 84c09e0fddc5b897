package com.zaldelia.glitchee.player;

import android.media.MediaPlayer;

public class ListeningMediaPlayer extends MediaPlayer implements ListenablePlayer{

    @Override
    public void setCompletionCallback(OnCompletionListener callback) {
        setOnCompletionListener(mp -> callback.onCompletion(this));
    }

    @Override
    public void setPreparedCallback(OnPreparedListener callback) {
        setOnPreparedListener(mp -> callback.onPrepared(this));
    }
}
