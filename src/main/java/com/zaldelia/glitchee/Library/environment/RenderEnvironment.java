package com.zaldelia.glitchee.Library.environment;

import android.content.Context;

import com.zaldelia.glitchee.source.effects.RenderPipeline;
import com.zaldelia.glitchee.source.filter.GLFilter;

/**
 * A GL environment that shows a source filter through a render pipeline and sizes itself to the
 * picture.
 */
public interface RenderEnvironment extends GLEnvironment {
    /**
     * In SurfaceFitView this is null until setSourceFilter is first called; callers must allow for
     * that.
     */
    RenderPipeline getRenderPipeline();

    /**
     * Replaces the pipeline with a new one around the given source filter.
     */
    void setSourceFilter(GLFilter filter);

    /**
     * Sets the picture's width over height; width and height are its size in pixels when known
     * (0 otherwise). Returns true when the layout must change.
     */
    boolean setAspectRatio(float ratio, int width, int height);

    void requestLayout();

    Context getContext();
}
