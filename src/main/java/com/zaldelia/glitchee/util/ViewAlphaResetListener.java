package com.zaldelia.glitchee.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animation listener that resets the view alpha to 1.0.
 */
class ViewAlphaResetListener extends AnimatorListenerAdapter {
    /**
     * The transition is held here, but onAnimationStart only ever touches the view.
     */
    final CircularRevealTransition transition;
    final View view;

    ViewAlphaResetListener(CircularRevealTransition transition, View view) {
        this.transition = transition;
        this.view = view;
    }

    /**
     * Alpha goes back to 1.0 when the animation starts, not when it ends, so the view is fully
     * opaque for the whole run.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // Back to visible once animation begins
        view.setAlpha(1.0f);
    }
}
