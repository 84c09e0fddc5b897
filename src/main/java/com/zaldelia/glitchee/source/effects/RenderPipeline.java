package com.zaldelia.glitchee.source.effects;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.zaldelia.glitchee.Library.environment.GLEnvironment;
import com.zaldelia.glitchee.source.filter.GLEffect;
import com.zaldelia.glitchee.source.filter.GLFilter;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The source filter and an ordered chain of effects. Each frame the source draws into a texture,
 * each effect draws the previous texture into its own, and the last texture goes to the screen
 * (and to the video encoder while recording). The chain may change from any thread; GL work runs
 * in draw, on the GL thread.
 */
public class RenderPipeline {
    private static final String TAG = "RenderPipeline";

    public interface PipelineCallbacks {
        interface BitmapListener {
            /**
             * Called on the GL thread with the captured frame.
             */
            void onBitmap(Bitmap bitmap);
        }
    }

    private final GLEnvironment environment;
    private final GLFilter sourceFilter;
    private final ScreenFilter screenFilter = new ScreenFilter();
    /**
     * effects, removedEffects, needsSetup, released and the capture request are guarded by this.
     */
    private final List<GLEffect> effects = new ArrayList<>();
    // Removed effects whose GL objects are freed on the GL thread, unless they are back by then.
    private final List<GLEffect> removedEffects = new ArrayList<>();
    // GL thread only: the effects set up in the current context.
    private final Set<GLEffect> readyEffects = new HashSet<>();
    /**
     * One-element arrays because the GLEffect framebuffer helpers fill them; 0 means none made
     * yet.
     */
    private final int[] sourceFramebuffer = new int[1];
    private final int[] sourceTexture = new int[1];
    private int frameWidth, frameHeight;
    /**
     * True at first, so the first draw sets everything up.
     */
    private boolean needsSetup = true;
    private boolean released, glReleased;
    private PipelineCallbacks.BitmapListener bitmapListener;
    private boolean captureUpright;

    private final Object recorderLock = new Object();
    /**
     * Volatile so isRecording reads it without the lock.
     */
    private volatile boolean recording;
    private String outputPath;
    private boolean audioEnabled;
    private VideoRecorder recorder;
    /**
     * Blocks retries after a failed encoder until startRecording clears it.
     */
    private boolean recorderFailed;

    public RenderPipeline(GLEnvironment environment, GLFilter sourceFilter) {
        this.environment = environment;
        this.sourceFilter = sourceFilter;
    }

    /**
     * Appends an effect; one already in the chain is not added twice. It is set up on the GL
     * thread before its first draw.
     */
    public synchronized void addFilter(GLEffect effect) {
        // The contains check keeps one effect from being drawn twice per frame.
        if (effect != null && !effects.contains(effect))
            effects.add(effect);
    }

    public synchronized void removeFilter(GLEffect effect) {
        // Queued only if it was in the chain. If it is added again before the next draw, it stays
        // ready and is not released.
        if (effects.remove(effect))
            removedEffects.add(effect);
    }

    public synchronized GLEffect getFirstEffect() {
        return effects.isEmpty() ? null : effects.get(0);
    }

    /**
     * Has the source and every effect set up again before the next draw (a new chain, or a new GL
     * context).
     */
    public synchronized void prepare() {
        needsSetup = true;
    }

    /**
     * Stops any recording. The GL objects are freed by the next draw, which then draws nothing.
     */
    public void release() {
        // Only the flag is set here. stopRecording runs outside this lock and takes recorderLock.
        synchronized (this) {
            released = true;
        }
        stopRecording();
    }

    /**
     * Hands the next finished frame to the listener, on the GL thread. upright turns GL's
     * bottom-up rows so the first row is the top of the picture.
     */
    public synchronized void captureBitmap(PipelineCallbacks.BitmapListener listener, boolean upright) {
        // Only one request is held; a second call before the draw replaces the first.
        bitmapListener = listener;
        captureUpright = upright;
        // Asks for a frame so the capture arrives even when nothing else is drawing.
        environment.requestRender();
    }

    public void setOutputPath(String path) {
        synchronized (recorderLock) {
            outputPath = path;
        }
    }

    /**
     * Takes effect at the next recording.
     */
    public void setAudioEnabled(boolean enabled) {
        synchronized (recorderLock) {
            audioEnabled = enabled;
        }
    }

    /**
     * Starts recording into the output path; the encoder is made on the GL thread with the next
     * frame.
     */
    public void startRecording() {
        synchronized (recorderLock) {
            // recorderFailed is cleared so a new start tries the encoder again.
            recording = true;
            recorderFailed = false;
        }
        environment.requestRender();
    }

    /**
     * Ends the file: the encoders are drained and the muxer is closed before this returns.
     */
    public void stopRecording() {
        synchronized (recorderLock) {
            recording = false;
            // Under recorderLock, so recordFrame cannot draw into the recorder while it finishes.
            if (recorder != null) {
                recorder.finish();
                recorder = null;
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Draws one frame on the GL thread into a surface of the given size, the picture turned by
     * quarter turns counter-clockwise. A released pipeline frees its GL objects instead.
     */
    public void draw(int width, int height, int rotation90Degrees) {
        List<GLEffect> chain;
        List<GLEffect> removed;
        boolean setup;
        // Copies are taken under the lock, so other threads may change the chain while this frame
        // draws.
        synchronized (this) {
            if (released) {
                // Frees GL objects once; later draws return at once.
                if (!glReleased)
                    releaseGL();
                glReleased = true;
                return;
            }
            chain = new ArrayList<>(effects);
            removed = new ArrayList<>(removedEffects);
            removedEffects.clear();
            setup = needsSetup;
            needsSetup = false;
        }
        if (setup) {
            // With readyEffects cleared, every effect is prepared again below. With the ids
            // zeroed, the framebuffer is made again.
            readyEffects.clear();
            sourceFilter.prepare();
            screenFilter.prepare();
            sourceFramebuffer[0] = 0;
            sourceTexture[0] = 0;
        }
        for (GLEffect effect : removed) {
            // Released only if set up here and not back in the chain.
            if (!chain.contains(effect) && readyEffects.remove(effect))
                effect.release();
        }
        for (GLEffect effect : chain) {
            // add is true only the first time, so each effect is prepared once per setup.
            if (readyEffects.add(effect))
                effect.prepare();
        }

        // The chain works on the picture before it is turned, so odd turns swap its size.
        boolean quarter = rotation90Degrees % 2 != 0;
        // E.g. a 1080 by 1920 surface at one quarter turn gives a 1920 by 1080 chain. Java's %
        // keeps -1 odd too.
        int w = quarter ? height : width;
        int h = quarter ? width : height;
        // Remade on first use and on every size change.
        if (sourceFramebuffer[0] == 0 || w != frameWidth || h != frameHeight) {
            GLEffect.deleteFramebuffer(sourceFramebuffer, sourceTexture);
            GLEffect.createFramebuffer(sourceFramebuffer, sourceTexture, w, h);
            frameWidth = w;
            frameHeight = h;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sourceFramebuffer[0]);
        GLES20.glViewport(0, 0, w, h);
        sourceFilter.draw();
        // Each effect returns its output texture, which becomes the next one's input.
        int texture = sourceTexture[0];
        for (GLEffect effect : chain)
            texture = effect.drawToTexture(texture, w, h);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The screen uses the surface size, not the chain's w by h.
        GLES20.glViewport(0, 0, width, height);
        screenFilter.draw(texture, rotation90Degrees);

        PipelineCallbacks.BitmapListener listener;
        boolean upright;
        // Taken and cleared under the lock, so the listener fires once.
        synchronized (this) {
            listener = bitmapListener;
            upright = captureUpright;
            bitmapListener = null;
        }
        // Reads the screen framebuffer, still bound, at surface size, so the capture is turned as
        // shown.
        if (listener != null)
            listener.onBitmap(readPixels(width, height, upright));

        // Last: it switches EGL surfaces, and the capture above must read the screen.
        recordFrame(texture, width, height, rotation90Degrees);
    }

    private void releaseGL() {
        for (GLEffect effect : readyEffects)
            effect.release();
        readyEffects.clear();
        sourceFilter.release();
        screenFilter.release();
        GLEffect.deleteFramebuffer(sourceFramebuffer, sourceTexture);
    }

    /**
     * Reads the bound framebuffer into a bitmap; GL's first row is the bottom one.
     */
    private static Bitmap readPixels(int width, int height, boolean upright) {
        // 4 bytes per RGBA pixel; 1080 wide gives 4320.
        int stride = width * 4;
        ByteBuffer pixels = ByteBuffer.allocateDirect(stride * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Copied out of the direct buffer so rows can be reordered.
        byte[] rows = new byte[stride * height];
        pixels.get(rows);
        if (upright) {
            byte[] flipped = new byte[rows.length];
            for (int y = 0; y < height; y++)
                System.arraycopy(rows, y * stride, flipped, (height - 1 - y) * stride, stride);
            rows = flipped;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ARGB_8888 holds bytes in R, G, B, A order, as glReadPixels wrote them.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rows));
        return bitmap;
    }

    /**
     * While recording, draws the frame again into the encoder's surface, making the encoder on
     * the first frame. Sizes are rounded down to multiples of 16, which H.264 encoders want. An
     * encoder that cannot be made is logged and not tried again until the next start.
     */
    private void recordFrame(final int texture, int width, int height, final int rotation90Degrees) {
        synchronized (recorderLock) {
            // Without an output path nothing is recorded.
            if (!recording || outputPath == null)
                return;
            if (recorder == null && !recorderFailed) {
                try {
                    // & ~15 rounds down to a multiple of 16, e.g. 1080 to 1072, while 1920 stays.
                    recorder = new VideoRecorder(outputPath, width & ~15, height & ~15, audioEnabled);
                } catch (Exception e) {
                    Log.e(TAG, "cannot record to " + outputPath, e);
                    recorderFailed = true;
                }
            }
            if (recorder != null)
                recorder.drawFrame(() -> screenFilter.draw(texture, rotation90Degrees));
        }
    }

    /**
     * Draws a texture into the bound target, turned by quarter turns counter-clockwise.
     */
    private static class ScreenFilter extends GLFilter {
        // Texture corners counter-clockwise from bottom-left, and the strip's order of them.
        private static final float[] CORNERS = {0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f};
        /**
         * Bottom-left, bottom-right, top-left, top-right, the triangle strip's order.
         */
        private static final int[] STRIP = {0, 1, 3, 2};

        ScreenFilter() {
            textureBuffers = new FloatBuffer[4];
            for (int turns = 0; turns < 4; turns++) {
                float[] coordinates = new float[8];
                for (int i = 0; i < 4; i++) {
                    // Shifts each vertex back by turns corners, e.g. at one turn the bottom-left
                    // vertex gets corner 3, top-left. Adding 4 keeps the index non-negative.
                    int corner = (STRIP[i] + 4 - turns) % 4;
                    coordinates[2 * i] = CORNERS[2 * corner];
                    coordinates[2 * i + 1] = CORNERS[2 * corner + 1];
                }
                textureBuffers[turns] = createFloatBuffer(coordinates);
            }
        }

        void draw(int texture, int turns) {
            textureId = texture;
            // & 3 keeps the index 0 to 3, e.g. -1 becomes 3 and 5 becomes 1.
            textureBufferIndex = turns & 3;
            draw();
        }
    }
}
