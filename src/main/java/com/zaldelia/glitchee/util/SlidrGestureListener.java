/*
 * Passes confirmed single taps from a GestureDetector to the slider's click handling, while
 * context clicks keep the default behavior.
 */
package com.zaldelia.glitchee.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlidrGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Slidr slidr;

    SlidrGestureListener(Slidr slidr) {
        this.slidr = slidr;
    }

    @Override
    public boolean onContextClick(MotionEvent e) {
        return super.onContextClick(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Confirmed taps arrive only after the double-tap timeout passes, so a double tap does not
        // reach this handler.
        slidr.onMouseClick(e);
        return super.onSingleTapConfirmed(e);
    }
}
