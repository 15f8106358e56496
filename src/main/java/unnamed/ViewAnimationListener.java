/*
 * Animation listener for one side of an item change: mode 0 tracks the old holder and other modes
 * the new one. On end it detaches itself, resets the view's alpha and translation, and reports the
 * holder finished. It then removes the holder from the pending removals and lets the owner check
 * whether everything is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final View view;
    public final ViewPropertyAnimator animator;
    public final ItemAnimator owner;
    public final ChangeInfo holder;
    public final int mode;

    public ViewAnimationListener(ItemAnimator animator, ChangeInfo info, ViewPropertyAnimator viewPropertyAnimator, View view, int mode) {
        super();
        this.mode = mode;
        this.owner = animator;
        this.holder = info;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ItemHolder item;
        switch (this.mode) {
            case 0:
                item = this.holder.oldHolder;
                this.owner.getClass();
                return;
            default:
                item = this.holder.newHolder;
                this.owner.getClass();
                return;
        }
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        ItemHolder item;
        ItemAnimator itemAnimator;
        switch (this.mode) {
            case 0:
                // Detaching first keeps this listener from firing again when the same view's
                // property animator runs later.
                this.animator.setListener(null);
                View view = this.view;
                // Restores full opacity and zero offsets so the view does not keep animation
                // values after the animation ends.
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                item = this.holder.oldHolder;
                itemAnimator = this.owner;
                itemAnimator.dispatchFinished(item);
                itemAnimator.mPendingRemovals.remove(this.holder.oldHolder);
                // Runs last, after the holder has left the pending list, so the done check no
                // longer counts it.
                itemAnimator.dispatchIfDone();
                break;
            default:
                this.animator.setListener(null);
                View view2 = this.view;
                view2.setAlpha(1.0f);
                view2.setTranslationX(0.0f);
                view2.setTranslationY(0.0f);
                item = this.holder.newHolder;
                itemAnimator = this.owner;
                itemAnimator.dispatchFinished(item);
                itemAnimator.mPendingRemovals.remove(this.holder.newHolder);
                itemAnimator.dispatchIfDone();
                break;
        }
    }
}
