package com.zaldelia.glitchee.util;

import android.animation.Animator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * Visibility transition that reveals an appearing view in a growing circle from its centre and
 * hides a disappearing one in a shrinking circle.
 */
public class CircularRevealTransition extends Visibility {

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                             TransitionValues endValues) {
        // Transparent until the reveal starts, so the view does not flash in during a start delay.
        view.setAlpha(0f);
        // The circle grows from radius 0 at the view's centre, in the view's own coordinates, to
        // one that covers it.
        Animator reveal = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2,
                view.getHeight() / 2, 0, radius(view));
        reveal.addListener(new ViewAlphaResetListener(this, view));
        return reveal;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                                TransitionValues endValues) {
        // Radii reversed: the circle shrinks to nothing at the centre.
        return ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2,
                view.getHeight() / 2, radius(view), 0);
    }

    /**
     * Half the diagonal: the circle that covers the whole view.
     */
    private static float radius(View view) {
        // A 300x400 view gives hypot(150, 200) = 250.
        return (float) Math.hypot(view.getWidth() / 2.0, view.getHeight() / 2.0);
    }
}
