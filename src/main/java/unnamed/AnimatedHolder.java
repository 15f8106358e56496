package unnamed;

import android.animation.ValueAnimator;

/** A fading animation and its state: 1 running, 2 shown, 3 fading out. */
public final class AnimatedHolder {

    /**
     * The fade in progress, read together with state to know its direction.
     */
    public ValueAnimator animator;
    public int state;
}
