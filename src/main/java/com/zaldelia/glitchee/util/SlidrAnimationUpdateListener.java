/*
 * Feeds each animation frame's float value into the slider and schedules a redraw, so the slider
 * follows a running ValueAnimator.
 */
package com.zaldelia.glitchee.util;

import android.animation.ValueAnimator;

/**
 * Animation update listener, updates the current value and redraws.
 */
class SlidrAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Slidr slidr;

    SlidrAnimationUpdateListener(Slidr slidr) {
        this.slidr = slidr;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        // The cast requires an animator built with float values; any other value type throws
        // ClassCastException.
        slidr.setCurrentValueNoUpdate((Float) va.getAnimatedValue());
        slidr.postInvalidate();
    }
}
