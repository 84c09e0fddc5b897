package com.zaldelia.glitchee.util;

import android.view.ViewTreeObserver;

/**
 * One-shot pre-draw listener: relayouts the edit field, removes itself and cancels the current draw.
 */
class SlidrPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final Slidr slidr;

    SlidrPreDrawListener(Slidr slidr) {
        this.slidr = slidr;
    }

    /**
     * The listener removes itself after its first call, so it acts only on the next draw.
     * Returning false cancels that draw, so the new layout from relayoutEditText appears on the
     * following frame.
     */
    @Override
    public boolean onPreDraw() {
        slidr.relayoutEditText();
        slidr.editText.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
