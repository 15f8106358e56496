/*
 * Animator listener for a snackbar whose behaviour depends on kind: on end every kind reports to
 * the owner, and on start kind 0 fades in the content's child views.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {
	public final int kind;
    public final SnackbarState owner;

    public SnackbarAnimatorListener(final SnackbarState owner, final int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

	@Override public final void onAnimationEnd(final Animator animator) {
		switch (this.kind) {
			// Every kind, 0 included, ends in onAnimationFinished.
			default: this.owner.onAnimationFinished(); return;
		}
	}

	@Override public void onAnimationStart(final Animator animator) {
		switch (this.kind) {
			// The children fade from alpha 0 to 1 over fadeDuration, delayed so they finish with
			// the whole animation. With a total of 250 and a fade of 180, the delay is 70 ms.
			case 0: final SnackbarState basecontentview = this.owner;
				final ContentViewCallback contentView = basecontentview.contentView;
				final int totalDuration = basecontentview.animationDuration;
				final int duration = basecontentview.fadeDuration;
				final SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) contentView;
				snackbarContentLayout.i.setAlpha(0.0f);
				snackbarContentLayout.i.animate().alpha(1.0f)
						.setDuration((long) duration)
						.setInterpolator(snackbarContentLayout.k)
						.setStartDelay((long) (totalDuration - duration)).start();
				// 0 is View.VISIBLE, so a hidden second child is left as it is.
				if (snackbarContentLayout.j.getVisibility() == 0) {
					snackbarContentLayout.j.setAlpha(0.0f);
					snackbarContentLayout.j
							.animate().alpha(1.0f)
							.setDuration((long) duration)
							.setInterpolator(snackbarContentLayout.k)
							.setStartDelay((long) (totalDuration - duration)).start();
				} return;
			default: super.onAnimationStart(animator); return;
		}
	}

}
