/*
 * Before each draw pass, invalidates a dirty GLRelativeLayout, but only in render mode 0.
 * Returning true never cancels the pass.
 */
package com.zaldelia.glitchee.Library.view.glview;

import android.view.ViewTreeObserver;

class RelativeLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GLRelativeLayout layout;

    RelativeLayoutPreDrawListener(GLRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        if (layout.isDirty() && layout.renderMode == 0)
            layout.invalidate();
        return true;
    }
}
