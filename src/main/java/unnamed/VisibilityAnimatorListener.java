/*
 * Animator listener whose mode picks the edge it reports. Mode 0 marks the owner's target as
 * animating when the animation starts, and mode 1 clears that flag when it ends. The other
 * callbacks, and every other mode, do only the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public VisibilityAnimatorListener(AnimationHost owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch(this.mode) {
        case 0:
            super.onAnimationEnd(animator);
            return;
        case 1:
            this.owner.target.setAnimating(false);
            return;
        default:
            super.onAnimationEnd(animator);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch(this.mode) {
        case 0:
            this.owner.target.setAnimating(true);
            return;
        case 1:
            super.onAnimationStart(animator);
            return;
        default:
            super.onAnimationStart(animator);
        }
    }

    public final int mode;
    public final AnimationHost owner;
}
