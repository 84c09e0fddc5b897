/*
 * Plays a video from a Uri as the picture at the head of the filter chain. createFilter hands the
 * chain a VideoFilter, whose setupPreview makes an external texture and SurfaceTexture and, the
 * first time, a player that draws into it. Each decoded frame calls onFrameAvailable, which asks
 * the environment to render. The draw then latches the frame in updateFrame and uploads the
 * SurfaceTexture transform in bindDrawData. setupPreview must run before any draw, since the
 * SurfaceTexture is made there. The aspect ratio the builder reports stays 0 until the player
 * reports a video size.
 */
package com.zaldelia.glitchee.source.uri;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.zaldelia.glitchee.Library.environment.RenderEnvironment;
import com.zaldelia.glitchee.player.ListenablePlayer;
import com.zaldelia.glitchee.player.ListeningMediaPlayer;
import com.zaldelia.glitchee.source.SourceFactory;
import com.zaldelia.glitchee.source.filter.GLEffect;
import com.zaldelia.glitchee.source.filter.GLFilter;
import com.zaldelia.glitchee.source.filter.GLTextureSource;

import java.io.IOException;

/**
 * A video as the chain's source: played by a ListeningMediaPlayer into a SurfaceTexture, starting
 * as soon as it is prepared.
 */
public class UriSource extends SourceFactory.Builder {
    private static final String TAG = "UriSource";

    private final Uri uri;
    private boolean looping;
    private ListenablePlayer.OnPreparedListener preparedCallback;
    private ListenablePlayer.OnCompletionListener completionCallback;
    // Width over height as shown; 0 until the player reports the size.
    private float aspectRatio;

    public UriSource(Uri uri) {
        this.uri = uri;
    }

    /**
     * Forwards to addEffect and returns this, so chained calls keep the UriSource type.
     */
    public UriSource addFilter(GLEffect effect) {
        super.addEffect(effect);
        return this;
    }

    /**
     * Overridden only to narrow the return type for chaining.
     */
    @Override
    public UriSource setOutput(String path, boolean recordable, Boolean audio) {
        super.setOutput(path, recordable, audio);
        return this;
    }

    /**
     * Set before attachTo; the player is made at the first draw.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPreparedCallback(ListenablePlayer.OnPreparedListener callback) {
        this.preparedCallback = callback;
    }

    public void setCompletionCallback(ListenablePlayer.OnCompletionListener callback) {
        this.completionCallback = callback;
    }

    @Override
    protected float getAspectRatio(RenderEnvironment renderEnvironment) {
        // Stays 0 until the size listener in startPlayer sees a non-zero width and height.
        return aspectRatio;
    }

    @Override
    protected GLFilter createFilter(RenderEnvironment renderEnvironment) {
        // Each call builds a new filter for the given environment; no player exists until that
        // filter is set up.
        return new VideoFilter(renderEnvironment);
    }

    /**
     * Streams the video's frames through an external OES texture, applying the SurfaceTexture
     * transform (which includes the video's rotation) to texture coordinates.
     */
    private class VideoFilter extends GLFilter implements GLTextureSource, SurfaceTexture.OnFrameAvailableListener {
        private final RenderEnvironment environment;
        private SurfaceTexture surfaceTexture;
        private ListeningMediaPlayer player;
        private int matrixLocation;
        /**
         * Refilled from the SurfaceTexture on every bindDrawData, so one array serves every frame.
         */
        private final float[] transformMatrix = new float[16];

        VideoFilter(RenderEnvironment environment) {
            this.environment = environment;
            // The SurfaceTexture transform is applied per vertex, so the fragment shader samples
            // the coordinates as given.
            setVertexShader("uniform mat4 u_Matrix;\n" +
                    "attribute vec4 position;\n" +
                    "attribute vec2 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main() {\n" +
                    "   textureCoordinate = (u_Matrix * vec4(inputTextureCoordinate, 1, 1)).xy;\n" +
                    "   gl_Position = position;\n" +
                    "}\n");
            // A SurfaceTexture's texture is read through samplerExternalOES, which needs this
            // extension line; a plain sampler2D cannot sample it.
            setFragmentShader("#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES inputImageTexture;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main() {\n" +
                    "   gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}\n");
        }

        /**
         * Makes the texture and SurfaceTexture (again after a context rebuild) and points the
         * player at it; the player itself is made once.
         */
        @Override
        protected void setupPreview() {
            // The base class links the program first and runs the overridden fetchUniforms, which
            // also looks up u_Matrix.
            super.setupPreview();
            // 36197: GL_TEXTURE_EXTERNAL_OES
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            GLES20.glBindTexture(36197, ids[0]);
            GLES20.glTexParameterf(36197, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(36197, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            textureId = ids[0];

            // A SurfaceTexture left from an earlier setup is released before the new one replaces
            // it.
            if (surfaceTexture != null)
                surfaceTexture.release();
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            Surface surface = new Surface(surfaceTexture);
            // After a context rebuild the existing player is only pointed at the new surface, so
            // playback goes on without being prepared again.
            if (player == null)
                startPlayer(surface);
            else
                player.setSurface(surface);
            // The player keeps its own reference to the surface.
            surface.release();
        }

        /**
         * The player has no looper on the GL thread, so its callbacks come on the main thread.
         */
        private void startPlayer(Surface surface) {
            player = new ListeningMediaPlayer();
            player.setLooping(looping);
            // Playback starts as soon as preparation ends. preparedCallback is read only at that
            // moment, so it can still be changed until then.
            player.setPreparedCallback(prepared -> {
                prepared.start();
                if (preparedCallback != null)
                    preparedCallback.onPrepared(prepared);
            });
            // The completion callback is read only here, so setting it after the first setup has
            // no effect.
            if (completionCallback != null)
                player.setCompletionCallback(completionCallback);
            // The size comes turned as shown; 0 means no video size is known.
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                // For example, 1920 by 1080 gives 1.777…; the layout is requested only when the
                // environment reports a change.
                if (width > 0 && height > 0) {
                    aspectRatio = width * 1.0f / height;
                    if (environment.setAspectRatio(aspectRatio, width, height))
                        environment.requestLayout();
                }
            });
            player.setSurface(surface);
            // A failure is only logged; the player stays and is still released in release.
            try {
                player.setDataSource(environment.getContext(), uri);
                player.prepareAsync();
            } catch (IOException | RuntimeException ex) {
                Log.e(TAG, "cannot play " + uri, ex);
            }
        }

        @Override
        protected void fetchUniforms() {
            super.fetchUniforms();
            matrixLocation = GLES20.glGetUniformLocation(programHandle, "u_Matrix");
        }

        /**
         * Latches the newest video frame; on a failure the previous frame is kept.
         */
        @Override
        protected void updateFrame() {
            try {
                // Latches the frame before the base class clears the target.
                surfaceTexture.updateTexImage();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.updateFrame();
        }

        @Override
        protected void bindDrawData() {
            // Repeats the base binding because the texture must be bound to the external target,
            // not GL_TEXTURE_2D.
            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionHandle);

            textureBuffers[textureBufferIndex].position(0);
            GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 8, textureBuffers[textureBufferIndex]);
            GLES20.glEnableVertexAttribArray(textureCoordinateHandle);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(36197, textureId);
            GLES20.glUniform1i(inputTextureHandle, 0);

            // Read after updateTexImage, so the matrix matches the frame just latched.
            surfaceTexture.getTransformMatrix(transformMatrix);
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, transformMatrix, 0);
        }

        @Override
        public void release() {
            // The player goes before the SurfaceTexture it draws into, then the texture.
            super.release();
            if (player != null) {
                player.release();
                player = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = 0;
            }
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Only schedules a render; the frame is latched later, in updateFrame on the GL
            // thread.
            environment.requestRender();
        }
    }
}
