/*
 * Player abstraction over a subset of MediaPlayer's methods. Its prepare and completion listeners
 * receive the ListenablePlayer itself rather than a MediaPlayer.
 */
package com.zaldelia.glitchee.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

public interface ListenablePlayer {
    void setPreparedCallback(OnPreparedListener callback);

    void setCompletionCallback(OnCompletionListener callback);

    void setLooping(boolean looping);

    void prepareAsync() throws IllegalStateException;

    void setDataSource(Context context, Uri video) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setSurface(Surface surface);

    void setVolume(float volume, float volume1);

    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void release();

    /**
     * Receives the player once asynchronous preparation has finished.
     */
    interface OnPreparedListener{
        void onPrepared(ListenablePlayer player);
    }

    /**
     * Receives the player when playback reaches the end.
     */
    interface OnCompletionListener{
        void onCompletion(ListenablePlayer player);
    }
}
