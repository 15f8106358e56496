package unnamed;

import android.animation.ValueAnimator;

// Library internal (state-list animator tuple) named only by SharedHelper's unused case 26.
public final class AnimatorEntry {

    /**
     * Both arguments are dropped; the instance keeps no state.
     */
    public AnimatorEntry(final int[] states, final ValueAnimator animator) {}
}
