/*
 * LinearLayout that sends its own drawing into a Surface, through a GLCanvasSurface, when one is
 * set, and otherwise draws as usual. In render mode 0 a pre-draw listener invalidates it only when
 * dirty. In mode 1, draw itself invalidates after each surface frame, so frames keep coming.
 */
package com.zaldelia.glitchee.Library.view.glview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zaldelia.glitchee.Library.environment.GLEnvironment;

public class GLLinearLayout extends LinearLayout implements GLViewContainer {

    private GLCanvasSurface renderer = new GLCanvasSurface();

    // 0: redraw when dirty, 1: redraw continuously
    int renderMode = 0;

    public GLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPreDrawListener();
    }

    private void addPreDrawListener() {
        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.addOnPreDrawListener(new LinearLayoutPreDrawListener(this));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // With a surface set, the children are drawn into the surface's canvas and the on-screen
        // canvas gets nothing. That canvas must then be released so the frame is posted and a
        // render is requested.
        final Canvas c = renderer.lockCanvas(canvas);
        if (c == null) {
            super.draw(canvas);
        } else {
            super.draw(c);
            renderer.releaseCanvas(c);
            if (renderMode == 1)
                invalidate();
        }
    }

    public void setGLEnvironment(GLEnvironment environment) {
        renderer.setEnvironment(environment);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setSurface(Surface surface) {
        renderer.setSurface(surface);
    }
}
