/*
 * Encodes frames drawn by the GL thread to H.264 and, optionally, microphone audio to AAC on its
 * own thread, and writes both into an MP4 file. The constructor starts the video encoder, opens
 * the muxer, and makes a shared EGL context with a window surface over the encoder's input
 * surface, then starts audio. drawFrame renders into that surface and drains the video output;
 * finish ends both streams and releases everything. Both threads add tracks and write samples
 * through synchronized methods, and the muxer starts only once every expected track is added.
 */
package com.zaldelia.glitchee.source.effects;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records H.264 video, and AAC from the microphone when asked, into an MP4 file. Frames are drawn
 * on the GL thread into an EGL window surface on the video encoder's input surface, in a context
 * that shares textures and programs with the screen's.
 */
class VideoRecorder {
    private static final String TAG = "VideoRecorder";
    /**
     * EGL attribute asking for a config whose surfaces can feed a video encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private static final int SAMPLE_RATE = 44100;

    private final int width, height;
    private final MediaCodec videoEncoder;
    private final Surface inputSurface;
    private final MediaMuxer muxer;
    /**
     * Set to 1 for video only and 2 with audio; the muxer waits for this many tracks.
     */
    private final int trackCount;
    private int videoTrack, audioTrack, addedTracks;
    private boolean muxerStarted;
    private MediaCodec audioEncoder;
    private AudioRecord audioRecord;
    private Thread audioThread;
    private volatile boolean audioRunning;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;

    /**
     * Runs on the GL thread, with the screen's context current.
     */
    VideoRecorder(String path, int width, int height, boolean audio) throws IOException {
        this.width = width;
        this.height = height;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // About 4 bits per pixel each second: 1280 × 720 gives 3,686,400 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec allows the input surface to be made only between configure and start.
        inputSurface = videoEncoder.createInputSurface();
        if (inputSurface == null) {
            videoEncoder.release();
            throw new IOException("the video encoder has no input surface");
        }
        videoEncoder.start();
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        trackCount = audio ? 2 : 1;

        display = EGL14.eglGetCurrentDisplay();
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        // Takes the first config that matches 8-bit RGB, GLES 2 and recordable; the count of
        // matches is not kept.
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
        // Passing the current context as the share context lets the encoder's context use the
        // screen's texture ids.
        context = EGL14.eglCreateContext(display, configs[0], EGL14.eglGetCurrentContext(),
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface, new int[]{EGL14.EGL_NONE}, 0);

        if (audio)
            startAudio();
    }

    private void startAudio() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        audioEncoder.start();
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 8192) * 2);
        audioRecord.startRecording();
        audioRunning = true;
        audioThread = new Thread(this::recordAudio, TAG);
        audioThread.start();
    }

    /**
     * The audio thread: microphone to encoder to muxer until finish, then the end of the stream.
     */
    private void recordAudio() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Each pass feeds at most one buffer and drains without waiting. Once finish clears
        // audioRunning, a single empty buffer flagged as the end of the stream is queued and
        // drained until that flag comes out.
        while (audioRunning) {
            feedAudio(false);
            drain(audioEncoder, info, false, false);
        }
        feedAudio(true);
        drain(audioEncoder, info, true, false);
    }

    private void feedAudio(boolean endOfStream) {
        // Waits up to 10 ms for a free input buffer; without one, this pass feeds nothing.
        int index = audioEncoder.dequeueInputBuffer(10000);
        if (index < 0)
            return;
        ByteBuffer buffer = audioEncoder.getInputBuffer(index);
        buffer.clear();
        // A negative read result, which AudioRecord uses for errors, becomes an empty buffer.
        int read = endOfStream ? 0 : Math.max(audioRecord.read(buffer, buffer.capacity()), 0);
        // Timestamps are in microseconds from System.nanoTime, the same clock the video frames are
        // stamped with.
        audioEncoder.queueInputBuffer(index, 0, read, System.nanoTime() / 1000,
                endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    /**
     * On the GL thread: draws a frame into the encoder's surface, stamped now, then restores the
     * screen's surface and context.
     */
    void drawFrame(Runnable drawCall) {
        // Saves the screen's display, surfaces and context so they can be made current again
        // afterwards.
        EGLDisplay screenDisplay = EGL14.eglGetCurrentDisplay();
        EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        EGLContext screenContext = EGL14.eglGetCurrentContext();
        EGL14.eglMakeCurrent(display, surface, surface, context);
        // The encoder's size is the screen's size rounded down to multiples of 16, so the viewport
        // is set to that size.
        GLES20.glViewport(0, 0, width, height);
        drawCall.run();
        EGLExt.eglPresentationTimeANDROID(display, surface, System.nanoTime());
        // Swapping the buffers hands the finished frame to the encoder.
        EGL14.eglSwapBuffers(display, surface);
        EGL14.eglMakeCurrent(screenDisplay, drawSurface, readSurface, screenContext);
        // A timeout of 0 takes only output that is already ready, so drawing is not held up.
        drain(videoEncoder, new MediaCodec.BufferInfo(), false, true);
    }

    /**
     * Moves encoded samples to the muxer. At the end of the stream it waits for the last one, up
     * to a second.
     */
    private void drain(MediaCodec encoder, MediaCodec.BufferInfo info, boolean endOfStream, boolean video) {
        // Counts empty 10 ms waits; at the end of the stream it gives up after 100 of them, about
        // a second.
        int waits = 0;
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, endOfStream ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++waits > 100)
                    return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addTrack(encoder.getOutputFormat(), video);
            } else if (index >= 0) {
                // Codec config buffers are skipped because the muxer takes that data from the
                // track format.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0)
                    writeSample(video, encoder.getOutputBuffer(index), info);
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    return;
            }
        }
    }

    /**
     * The muxer starts once every track is known. Video that came before is dropped, so a key
     * frame is asked for then.
     */
    private synchronized void addTrack(MediaFormat format, boolean video) {
        // Called from the GL thread for video and from the audio thread for audio, hence
        // synchronized together with writeSample.
        int track = muxer.addTrack(format);
        if (video)
            videoTrack = track;
        else
            audioTrack = track;
        if (++addedTracks == trackCount) {
            muxer.start();
            muxerStarted = true;
            Bundle sync = new Bundle();
            sync.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            videoEncoder.setParameters(sync);
        }
    }

    private synchronized void writeSample(boolean video, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Audio samples that arrive before the muxer starts are dropped as well.
        if (muxerStarted)
            muxer.writeSampleData(video ? videoTrack : audioTrack, data, info);
    }

    /**
     * Ends both streams and closes the file. Any thread; the GL thread is not drawing into it.
     */
    void finish() {
        // signalEndOfInputStream is how an encoder fed through a surface ends its stream; video is
        // drained to its end before audio is stopped.
        videoEncoder.signalEndOfInputStream();
        drain(videoEncoder, new MediaCodec.BufferInfo(), true, true);
        if (audioThread != null) {
            // Clearing the flag ends the audio loop, and join waits for its end-of-stream drain
            // before the recorder and encoder it uses are released.
            audioRunning = false;
            try {
                audioThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            audioRecord.stop();
            audioRecord.release();
            audioEncoder.stop();
            audioEncoder.release();
        }
        videoEncoder.stop();
        videoEncoder.release();
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        inputSurface.release();
        try {
            if (muxerStarted)
                muxer.stop();
        } catch (IllegalStateException e) {
            // A recording stopped before its first sample has nothing to write.
            Log.e(TAG, "empty recording", e);
        }
        // Runs whether or not stop succeeded, so the muxer is always released.
        muxer.release();
    }
}
