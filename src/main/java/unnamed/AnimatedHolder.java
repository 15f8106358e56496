package unnamed;

import android.animation.ValueAnimator;

/** A fading animation and its state: 1 running, 2 shown, 3 fading out. */
public final class AnimatedHolder {

    public AnimatedHolder(final ValueAnimator animator) { this.animator = animator; }

    public final ValueAnimator animator;
    public int state;
}
