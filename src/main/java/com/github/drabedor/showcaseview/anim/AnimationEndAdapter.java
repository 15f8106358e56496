/*
 * Lets code that only cares when an animation finishes hand an AnimationUtils.AnimationEndListener
 * to a platform Animator. The adapter keeps that one listener for its whole life and calls it on
 * every end event of any animator it is added to.
 */
package com.github.drabedor.showcaseview.anim;

import android.animation.Animator;

/**
 * Adapts a platform Animator listener to the single-method end callback; only the end event is
 * forwarded, start, repeat and cancel are dropped.
 */
class AnimationEndAdapter
implements Animator.AnimatorListener {
    /**
     * Not null-checked: a null listener throws NullPointerException at the first end event, not at
     * construction.
     */
    private final AnimationUtils.AnimationEndListener listener;

    AnimationEndAdapter(AnimationUtils.AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Runs on every end, including after a cancel, since Animator calls onAnimationEnd after
        // onAnimationCancel.
        this.listener.onAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
