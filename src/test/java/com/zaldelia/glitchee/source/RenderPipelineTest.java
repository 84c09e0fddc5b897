/*
 * These tests drive a bitmap source's filter chain through the view's renderer callbacks. They
 * check filter order and removal, frame capture, recording state and hand-mode activity, and how
 * the view measures itself for each scale type and rotation. Each test builds a fresh view in
 * setUp. Before drawing, it calls onSurfaceCreated and then onSurfaceChanged, in the order the GL
 * thread would.
 */
package com.zaldelia.glitchee.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.zaldelia.glitchee.Library.environment.RenderScale;
import com.zaldelia.glitchee.Library.environment.SurfaceFitView;
import com.zaldelia.glitchee.effect.PassThroughFilter;
import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.source.effects.RenderPipeline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the GL thread's part by calling SurfaceFitView's renderer callbacks; Robolectric's GL answers
 * the calls with blank pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderPipelineTest {
    private SurfaceFitView view;

    /** Counts the frames it is drawn in. */
    static class CountingFilter extends PassThroughFilter {
        /**
         * Goes up once for each updateTime call, which the assertions treat as once per drawn
         * frame.
         */
        int frames;

        @Override
        protected void updateTime() {
            super.updateTime();
            frames++;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SurfaceFitView(activity, null);
    }

    private static Bitmap picture() {
        return Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    }

    /**
     * The GL10 argument is null here, as it is in every other renderer callback these tests make.
     */
    private void frame() {
        view.onDrawFrame(null);
    }

    @Test
    public void chainKeepsFiltersInOrderIgnoringNullAndRepeated() {
        CountingFilter first = new CountingFilter(), second = new CountingFilter();
        // The null filter and the second add of first are expected to change nothing: the chain
        // stays first, second, and first is drawn once per frame.
        RenderPipeline pipeline = SourceFactory.createBitmapSource(picture())
                .addFilter(first).addFilter(second).addFilter(null).addFilter(first).attachTo(view);
        assertSame(pipeline, view.getRenderPipeline());
        assertSame(first, pipeline.getFirstEffect());
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 40, 30);
        frame();
        assertEquals(1, first.frames);
        assertEquals(1, second.frames);

        // After removal the chain starts at second, and first's count stays at 1.
        pipeline.removeFilter(first);
        assertSame(second, pipeline.getFirstEffect());
        frame();
        assertEquals("a removed effect is no longer drawn", 1, first.frames);
        assertEquals(2, second.frames);

        // The filter is appended after second, so the head does not change, and the next frame
        // draws it again.
        pipeline.addFilter(first);
        assertSame(second, pipeline.getFirstEffect());
        frame();
        assertEquals("an effect added later is set up and drawn", 2, first.frames);
    }

    @Test
    public void captureHandsOnTheNextFrame() {
        RenderPipeline pipeline = SourceFactory.createBitmapSource(picture())
                .addFilter(new PassThroughFilter()).attachTo(view);
        final Bitmap[] captured = new Bitmap[1];
        // The request is held until a frame is drawn, so nothing is delivered before the surface
        // exists.
        pipeline.captureBitmap(bitmap -> captured[0] = bitmap, true);
        assertNull(captured[0]);
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 40, 30);
        frame();
        assertNotNull(captured[0]);
        // The captured bitmap has the surface's 40 by 30 size.
        assertEquals(40, captured[0].getWidth());
        assertEquals(30, captured[0].getHeight());
    }

    @Test
    public void recordingStateFollowsStartAndStop() {
        RenderPipeline pipeline = SourceFactory.createBitmapSource(picture())
                .setOutput(view.getContext().getCacheDir() + "/clip.mp4", true, false).attachTo(view);
        assertFalse(pipeline.isRecording());
        pipeline.startRecording();
        assertTrue(pipeline.isRecording());
        pipeline.stopRecording();
        assertFalse(pipeline.isRecording());
    }

    @Test
    public void handModeEffectPassesItsInputThroughWhileTheFingerIsUp() {
        GlFilter handEffect = new PassThroughFilter(), plainEffect = new PassThroughFilter();
        handEffect.handMode = 1;
        SourceFactory.createBitmapSource(picture()).addFilter(handEffect).addFilter(plainEffect).attachTo(view);
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 40, 30);
        // While the finger is down, the hand-mode effect is expected to be active and the plain
        // effect to report 0.
        GlFilter.handTouching = 1;
        frame();
        assertEquals(1, handEffect.isActive);
        assertEquals(0, plainEffect.isActive);
        GlFilter.handTouching = 0;
        frame();
        assertEquals(0, handEffect.isActive);
        // handTouching is a static field shared by all filters, so it is set back to 1 for later
        // tests.
        GlFilter.handTouching = 1;
    }

    @Test
    public void viewMeasuresTheRatioAsEachScaleTypeAndRotationRequires() {
        int exactly1000 = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        view.setAspectRatio(2f, 0, 0);
        view.setScaleType(RenderScale.ScaleType.FIT_CENTER);
        // With ratio 2 in an exact 1000 by 1000 space, FIT_CENTER keeps the width at 1000 and
        // halves the height to 500, while CENTER_CROP keeps the height at 1000 and doubles the
        // width to 2000.
        view.measure(exactly1000, exactly1000);
        assertEquals(1000, view.getMeasuredWidth());
        assertEquals(500, view.getMeasuredHeight());
        view.setScaleType(RenderScale.ScaleType.CENTER_CROP);
        view.measure(exactly1000, exactly1000);
        assertEquals(2000, view.getMeasuredWidth());
        assertEquals(1000, view.getMeasuredHeight());

        // Five quarter turns reduce to 1, and one quarter turn swaps the measured sides:
        // CENTER_CROP gives 1000 by 2000 and FIT_CENTER gives 500 by 1000.
        view.applyRotation90Degrees(5);
        assertEquals(1, view.getRotation90Degrees());
        view.measure(exactly1000, exactly1000);
        assertEquals(1000, view.getMeasuredWidth());
        assertEquals(2000, view.getMeasuredHeight());
        view.setScaleType(RenderScale.ScaleType.FIT_CENTER);
        view.measure(exactly1000, exactly1000);
        assertEquals(500, view.getMeasuredWidth());
        assertEquals(1000, view.getMeasuredHeight());
    }
}
