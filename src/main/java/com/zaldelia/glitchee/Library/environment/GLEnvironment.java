package com.zaldelia.glitchee.Library.environment;

/**
 * A place that renders with OpenGL and can be asked for another frame.
 */
public interface GLEnvironment {
    /**
     * Asks for another frame; in SurfaceFitView this comes from GLSurfaceView itself.
     */
    void requestRender();
}
