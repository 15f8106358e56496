package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs one batch of pending item animations. Type 0 is moves, type 1 is changes, and any other
 * value is additions. Each holder joins the owner's running list before its animation starts.
 */
public final class PendingAnimationRunnable implements Runnable {
    public final ItemAnimator owner;
    public final ArrayList items;
    public final int type;

    public PendingAnimationRunnable(ItemAnimator animator, ArrayList list, int type) {
        this.type = type;
        this.owner = animator;
        this.items = list;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ArrayList moveInfos = this.items;
                Iterator iterator = moveInfos.iterator();
                while (iterator.hasNext()) {
                    MoveInfo moveInfo = (MoveInfo) iterator.next();
                    ItemHolder holder = moveInfo.holder;
                    ItemAnimator animator = this.owner;
                    View view = holder.itemView;
                    int deltaX = moveInfo.toX - moveInfo.fromX;
                    int deltaY = moveInfo.toY - moveInfo.fromY;
                    // Only an axis that actually moved animates back to zero translation. For
                    // example, moving from (0,10) to (0,40) gives deltaX 0 and deltaY 30, so only
                    // translationY animates.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // The holder is registered before start so the listener can remove it when the
                    // animation ends or is cancelled.
                    animator.moveAnimations.add(holder);
                    animate.setDuration(animator.moveDuration).setListener(new MoveAnimatorListener(animator, holder, deltaX, view, deltaY, animate)).start();
                }
                // The batch is emptied and then detached from the owner's pending move batches, so
                // running it again does nothing.
                moveInfos.clear();
                this.owner.movesList.remove(moveInfos);
                return;
            }
            case 1: {
                ArrayList pendingChanges = this.items;
                for (Object item : pendingChanges) {
                    ChangeInfo changeInfo = (ChangeInfo) item;
                    ItemAnimator animator = this.owner;
                    ItemHolder oldHolder = changeInfo.oldHolder;
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    ItemHolder newHolder = changeInfo.newHolder;
                    final View newView = newHolder != null ? newHolder.itemView : null;
                    ArrayList pendingAnimations = animator.changeAnimations;
                    long changeDuration = animator.changeDuration;
                    // Either holder may be null. A change with only one side animates just that
                    // view.
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(changeDuration);
                        pendingAnimations.add(changeInfo.oldHolder);
                        // The old view slides by the change offset while fading to 0. The new view
                        // returns to zero offset and fades in to 1. Listener kind 0 marks the old
                        // side and 1 the new side.
                        oldAnimator.translationX(changeInfo.toX - changeInfo.fromX);
                        oldAnimator.translationY(changeInfo.toY - changeInfo.fromY);
                        oldAnimator.alpha(0.0f).setListener(new ViewAnimationListener(animator, changeInfo, oldAnimator, oldView, 0)).start();
                    }
                    if (newView != null) {
                        final ViewPropertyAnimator newAnimator = newView.animate();
                        pendingAnimations.add(changeInfo.newHolder);
                        newAnimator.translationX(0.0f).translationY(0.0f).setDuration(changeDuration).alpha(1.0f).setListener(new ViewAnimationListener(animator, changeInfo, newAnimator, newView, 1)).start();
                    }
                }
                pendingChanges.clear();
                this.owner.changesList.remove(pendingChanges);
                return;
            }
            default: {
                ArrayList pendingAdds = this.items;
                Iterator iterator = pendingAdds.iterator();
                while (iterator.hasNext()) {
                    ItemHolder holder = (ItemHolder) iterator.next();
                    ItemAnimator animator = this.owner;
                    View view = holder.itemView;
                    ViewPropertyAnimator animate = view.animate();
                    animator.addAnimations.add(holder);
                    animate.alpha(1.0f).setDuration(animator.addDuration).setListener(new AddAnimatorListener(animator, holder, view, animate)).start();
                }
                // Same clear-then-detach rule as for moves.
                pendingAdds.clear();
                this.owner.additionsList.remove(pendingAdds);
                return;
            }
        }
    }
}
