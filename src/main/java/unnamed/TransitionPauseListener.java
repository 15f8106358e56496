/*
 * Keeps a view's layer type and transition alpha consistent around an animation. At start it may
 * switch the view to layer type 2, and at end it undoes that. It resets transition alpha to 1 on
 * cancel or a forward end, and records alpha in a view tag when a transition pauses. The other
 * transition callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.rennotix.greenify.R;

public final class TransitionPauseListener extends AnimatorListenerAdapter implements TransitionListener {
    public final View view;
    public boolean layerTypeChanged;

    public TransitionPauseListener(View view) {
        this.layerTypeChanged = false;
        this.view = view;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    @Override
    public final void onTransitionEvent(Transition transition) {
    }

    // Remembers the current alpha so it can be restored when the transition resumes.
    @Override
    public final void onTransitionPause() {
        float alpha;
        View view = this.view;
        // Only a visible view (visibility 0) records its real transition alpha; otherwise 0 is
        // stored.
        if (view.getVisibility() == 0) {
            ViewCompatImpl impl = ViewCompatUtils.IMPL;
            alpha = view.getTransitionAlpha();
        } else {
            alpha = 0.0f;
        }
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(alpha));
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionResume() {
        // Resume only clears the tag; the stored alpha is not applied back here.
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        ViewCompatImpl impl = ViewCompatUtils.IMPL;
        this.view.setTransitionAlpha(1.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        onAnimationEnd(animation, false);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        View view = this.view;
        // A layer is set only when the view has overlapping rendering and no layer yet (type 0).
        // The flag records this, so the end handler undoes only this listener's change.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerTypeChanged = true;
            view.setLayerType(2, null);
        }
    }

    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        boolean changed = this.layerTypeChanged;
        View view = this.view;
        if (changed) {
            view.setLayerType(0, null);
        }
        // A reverse end keeps the current alpha; only a forward end resets it to 1.
        if (isReverse) {
            return;
        }
        ViewCompatImpl impl = ViewCompatUtils.IMPL;
        view.setTransitionAlpha(1.0f);
    }
}
