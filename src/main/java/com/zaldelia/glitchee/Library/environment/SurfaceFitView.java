package com.zaldelia.glitchee.Library.environment;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.zaldelia.glitchee.source.effects.RenderPipeline;
import com.zaldelia.glitchee.source.filter.GLFilter;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a render pipeline and sizes itself to the picture's ratio within the space its parent
 * offers: FIT_CENTER letterboxes, CENTER_CROP fills and overflows. It is its own renderer, so the
 * GL thread's calls come to onSurfaceCreated, onSurfaceChanged and onDrawFrame.
 */
public class SurfaceFitView extends GLSurfaceView implements RenderEnvironment, GLSurfaceView.Renderer {
    /**
     * Guards renderPipeline and retiredPipelines, which setSourceFilter changes and the GL thread
     * reads in onDrawFrame.
     */
    private final Object lock = new Object();
    private RenderPipeline renderPipeline;
    // Replaced pipelines, freed on the GL thread before the next frame.
    private final List<RenderPipeline> retiredPipelines = new ArrayList<>();
    private RenderScale.ScaleType scaleType = RenderScale.ScaleType.FIT_CENTER;
    /**
     * 0 until set, which leaves the parent's size untouched in onMeasure.
     */
    private float aspectRatio;
    /**
     * Always 0 to 3; applyRotation90Degrees normalises any count.
     */
    private int rotation90Degrees;
    /**
     * Written in onSurfaceChanged and read in onDrawFrame, both on the GL thread.
     */
    private int surfaceWidth, surfaceHeight;

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setRenderer, which GLSurfaceView does not allow to be followed by this
        // call.
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    @Override
    public RenderPipeline getRenderPipeline() {
        synchronized (lock) {
            return renderPipeline;
        }
    }

    /**
     * The old pipeline is released and its GL objects are freed with the next frame.
     */
    @Override
    public void setSourceFilter(GLFilter filter) {
        synchronized (lock) {
            if (renderPipeline != null) {
                renderPipeline.release();
                retiredPipelines.add(renderPipeline);
            }
            // Swapped under the same lock that onDrawFrame reads with, so a frame never gets a
            // pipeline that was already released.
            renderPipeline = new RenderPipeline(this, filter);
        }
    }

    /**
     * The ratio is width over height of the picture before quarter turns; a ratio of 0 or less
     * fills the parent.
     */
    @Override
    public boolean setAspectRatio(float ratio, int width, int height) {
        // The float compare is exact, so passing the same ratio twice returns false and asks for
        // no new layout.
        boolean changed = ratio != aspectRatio;
        aspectRatio = ratio;
        return changed;
    }

    public void setScaleType(RenderScale.ScaleType scaleType) {
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            requestLayout();
        }
    }

    /**
     * Turns the picture by quarter turns counter-clockwise (any count, taken modulo 4); the
     * caller requests the layout.
     */
    public void applyRotation90Degrees(int quarterTurns) {
        // Java's % keeps the sign, so -1 % 4 is -1; adding 4 and taking % 4 again gives 3.
        rotation90Degrees = (quarterTurns % 4 + 4) % 4;
    }

    public int getRotation90Degrees() {
        return rotation90Degrees;
    }

    /**
     * Odd quarter turns swap the ratio. FIT_CENTER shrinks the side that is too long for the
     * ratio, CENTER_CROP grows the side that is too short.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // With no ratio yet or a zero-sized spec the parent's size is kept, which also keeps the
        // division below away from 0.
        if (aspectRatio > 0 && width > 0 && height > 0) {
            // Odd quarter turns stand the picture on its side, so width over height inverts: 0.75
            // becomes 1.333.
            float ratio = rotation90Degrees % 2 == 0 ? aspectRatio : 1f / aspectRatio;
            // Example: parent 1080x1920 and ratio 0.75 give 1080 > 1440, false, so the parent is
            // the taller one.
            boolean parentWider = width > height * ratio;
            // With the example above FIT_CENTER measures 1080x1440 and CENTER_CROP 1440x1920.
            if (parentWider == (scaleType == RenderScale.ScaleType.FIT_CENTER))
                width = Math.round(height * ratio);
            else
                height = Math.round(width / ratio);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * A new GL context: everything is set up again.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Read under the lock; before the first source filter there is nothing to prepare.
        RenderPipeline pipeline = getRenderPipeline();
        if (pipeline != null)
            pipeline.prepare();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        // The viewport covers the whole surface, and the pipeline draws with the same size.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        List<RenderPipeline> retired;
        RenderPipeline pipeline;
        // Copy and clear under the lock, then draw outside it, so setSourceFilter is not held up
        // by a frame in progress.
        synchronized (lock) {
            retired = new ArrayList<>(retiredPipelines);
            retiredPipelines.clear();
            pipeline = renderPipeline;
        }
        for (RenderPipeline old : retired)
            old.draw(surfaceWidth, surfaceHeight, rotation90Degrees);
        if (pipeline != null) {
            pipeline.draw(surfaceWidth, surfaceHeight, rotation90Degrees);
        } else {
            // Without a pipeline the frame is cleared to opaque black, so no leftover buffer
            // content shows.
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
