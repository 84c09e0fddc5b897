/*
 * Holds a Surface and a GLEnvironment so a view can draw into the surface with a software Canvas.
 * lockCanvas hands out the surface's canvas, and releaseCanvas posts it and asks the environment
 * to render.
 */
package com.zaldelia.glitchee.Library.view.glview;

import android.graphics.Canvas;
import android.view.Surface;

import com.zaldelia.glitchee.Library.environment.GLEnvironment;

public class GLCanvasSurface {
    private Surface surface;
    private GLEnvironment environment;

    public void releaseCanvas(final Canvas canvas) {
        if (surface != null && canvas != null) {
            surface.unlockCanvasAndPost(canvas);
            if (environment != null)
                environment.requestRender();
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setEnvironment(GLEnvironment environment) {
        this.environment = environment;
    }

    /**
     * Returns null when no surface is set, which callers take as the cue to draw normally.
     */
    public Canvas lockCanvas(final Canvas canvas) {
        Canvas c = null;
        if (surface != null) {
            c = surface.lockCanvas(null);
        }
        return c;
    }
}
