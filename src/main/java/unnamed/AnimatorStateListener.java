package unnamed;

import android.animation.AnimatorListenerAdapter;

// Library internal (state-list animator listener) named only by SharedHelper's unused case 26.
public final class AnimatorStateListener extends AnimatorListenerAdapter {

    /**
     * Both arguments are dropped; it reacts to no animator events.
     */
    public AnimatorStateListener(final Object owner, final int kind) {}
}
