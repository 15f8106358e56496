/*
 * Queues view changes for the fragments in one container and plays them as animators, view
 * animations or direct state changes. enqueue adds or merges operations while holding the
 * pendingOperations lock. executePendingOperations cancels the running operations, moves the
 * pending ones into running, starts them and passes them to executeOperations. executeOperations
 * chooses an effect for each operation and finally applies the final view state of each one not
 * left to a listener. forceCompleteAll cancels everything when the container is detached, and
 * while needsRefresh is true no batch runs.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.rennotix.greenify.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;

public final class SpecialEffectsController {
    public final ViewGroup container;
    /**
     * Operations queued by enqueue and not yet started; this list also serves as the lock for
     * every change to either queue.
     */
    public final ArrayList pendingOperations = new ArrayList();

    /**
     * Operations started by executePendingOperations; canceled ones that have completed are
     * dropped on the next run.
     */
    public final ArrayList runningOperations = new ArrayList();
    /**
     * While true, executePendingOperations returns at once; updateRefreshState leaves it false on
     * every path.
     */
    public boolean needsRefresh = false;
    /**
     * Passed to executeOperations as isPop and reset to false after each batch or when the
     * container is detached.
     */
    public boolean isContainerPostponed = false;

    public SpecialEffectsController(ViewGroup container) {
        this.container = container;
    }

    /**
     * Returns the controller stored under the special-effects tag, or creates and tags a new one,
     * so every call for one container shares a single queue. metaKeyState is only touched by
     * getClass, which throws NullPointerException when it is null.
     */
    public static SpecialEffectsController getOrCreateController(ViewGroup container, MetaKeyState metaKeyState) {
        Object tag = container.getTag(R.id.special_effects_controller_view_tag);
        if (tag instanceof SpecialEffectsController) {
            return (SpecialEffectsController) tag;
        }
        metaKeyState.getClass();
        SpecialEffectsController controller = new SpecialEffectsController(container);
        container.setTag(R.id.special_effects_controller_view_tag, controller);
        return controller;
    }

    /**
     * Adds a new operation for the fragment in fm.c, or merges the type and impact into that
     * fragment's uncanceled pending operation, so enqueue never creates a second live pending
     * operation for the same fragment.
     */
    public final void enqueue(int operationType, int lifecycleImpact, androidx.fragment.app.e fm) {
        synchronized (pendingOperations) {
            CancelSignal signal = new CancelSignal();
            Operation existing = findPendingOperation(fm.c);
            if (existing == null) {
                Operation operation = new Operation(operationType, lifecycleImpact, fm, signal);
                pendingOperations.add(operation);
                // A new operation gets two completion listeners on this controller, with ids 0 and
                // 1.
                OperationListener listener1 = new OperationListener(this, operation, 0);
                operation.completionListeners.add(listener1);
                OperationListener listener2 = new OperationListener(this, operation, 1);
                operation.completionListeners.add(listener2);
            } else {
                existing.mergeState(operationType, lifecycleImpact);
            }
        }
    }

    /**
     * Runs one batch of operations that are already started, on the caller's thread and under the
     * pendingOperations lock when called from executePendingOperations. It picks the entering and
     * exiting operations and gives every fragment the top fragment's animation ids. It then
     * registers two effects per operation, runs the transitions, plays animators or view
     * animations, and sets the final view state of each remaining operation.
     */
    public final void executeOperations(ArrayList operations, boolean isPop) {
        Operation lastIn = null;
        Operation firstOut = null;
        // type comes from StringUtils.decrement of the final state. For type 1, the last operation
        // whose view is not in state 2 becomes firstOut. For types 0, 2 and 3, the first operation
        // whose view is in state 2 becomes lastIn, and any other type is skipped.
        for (Operation operation : (ArrayList<Operation>) operations) {
            int currentViewState = FragmentStateUtils.getStateFromView(operation.fragment.mView);
            int type = StringUtils.decrement(operation.finalState);
            if (type != 0) {
                if (type == 1) {
                    if (currentViewState != 2) {
                        firstOut = operation;
                    }
                    continue;
                }
                if (type != 2 && type != 3) {
                    continue;
                }
            }
            if (currentViewState == 2 && lastIn == null) {
                lastIn = operation;
            }
        }
        Operation entering = lastIn;
        Operation exiting = firstOut;
        // These calls only build strings when verbose logging is on, and the strings are
        // discarded.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Objects.toString(entering);
            Objects.toString(exiting);
        }
        ArrayList<AnimationEffect> animatorEffects = new ArrayList<>();
        ArrayList<TransitionEffect> transitionEffects = new ArrayList<>();
        // Copy of the batch; an operation removed from it does not get its final state from the
        // closing loop, because its animator listener receives it instead.
        ArrayList<Operation> completedOperations = new ArrayList<>(operations);
        // The last operation's fragment supplies the animation ids, so an empty batch throws
        // IndexOutOfBoundsException here.
        androidx.fragment.app.Fragment topFragment = ((Operation) operations.get(operations.size() - 1)).fragment;
        // Every fragment in the batch takes the top fragment's four enter, exit, pop enter and pop
        // exit ids.
        for (Operation operation2 : (ArrayList<Operation>) operations) {
            AnimationInfo animationInfo = operation2.fragment.Q;
            AnimationInfo topAnimInfo = topFragment.Q;
            animationInfo.enterAnim = topAnimInfo.enterAnim;
            animationInfo.exitAnim = topAnimInfo.exitAnim;
            animationInfo.popEnterAnim = topAnimInfo.popEnterAnim;
            animationInfo.popExitAnim = topAnimInfo.popExitAnim;
        }
        for (Operation operation3 : (ArrayList<Operation>) operations) {
            // Each operation gets one CancelSignal for its animation effect and one for its
            // transition effect, each added to its effects list after start.
            CancelSignal animSignal = new CancelSignal();
            operation3.start();
            operation3.effects.add(animSignal);
            AnimationEffect animatorEffect = new AnimationEffect(operation3, animSignal);
            animatorEffect.swapped = false;
            animatorEffect.isPop = isPop;
            animatorEffects.add(animatorEffect);
            CancelSignal transitionSignal = new CancelSignal();
            operation3.start();
            operation3.effects.add(transitionSignal);
            boolean isFirstIn = false;
            // On a pop the entering operation counts as first in; otherwise the exiting one does.
            if (isPop) {
                if (operation3 == entering) {
                    isFirstIn = true;
                }
            } else if (operation3 == exiting) {
                isFirstIn = true;
            }
            TransitionEffect transitionEffect = new TransitionEffect(operation3, transitionSignal);
            if (operation3.finalState == 2) {
                if (isPop) {
                    AnimationInfo animationInfo2 = operation3.fragment.Q;
                } else {
                    operation3.fragment.getClass();
                }
                if (isPop) {
                    AnimationInfo animationInfo3 = operation3.fragment.Q;
                } else {
                    AnimationInfo animationInfo4 = operation3.fragment.Q;
                }
            } else {
                if (isPop) {
                    AnimationInfo animationInfo5 = operation3.fragment.Q;
                } else {
                    operation3.fragment.getClass();
                }
            }
            if (isFirstIn) {
                if (isPop) {
                    AnimationInfo animationInfo6 = operation3.fragment.Q;
                } else {
                    operation3.fragment.getClass();
                }
            }
            transitionEffects.add(transitionEffect);
            // The completion callback holds the shared completedOperations list together with this
            // operation.
            OperationCallback completeCallback = new OperationCallback(1, this, completedOperations, operation3);
            operation3.completionListeners.add(completeCallback);
        }
        // Every transition operation is put into this map as false before its effect executes, so
        // containsValue(true) below yields false.
        HashMap<Operation, Boolean> isTransitionEffectStarted = new HashMap<>();
        for (TransitionEffect transitionEffect2 : transitionEffects) {
            Operation operation4 = (Operation) transitionEffect2.operation;
            int currentViewState2 = FragmentStateUtils.getStateFromView(operation4.fragment.mView);
            int finalState = operation4.finalState;
        }
        Iterator it = transitionEffects.iterator();
        while (it.hasNext()) {
            TransitionEffect transitionEffect3 = (TransitionEffect) it.next();
            isTransitionEffectStarted.put((Operation) transitionEffect3.operation, false);
            transitionEffect3.execute();
        }
        boolean isTransitionRunning = isTransitionEffectStarted.containsValue(true);
        Context context = container.getContext();
        ArrayList<AnimationEffect> animationEffects = new ArrayList<>();
        boolean startedAnimator = false;
        for (AnimationEffect animatorEffect2 : animatorEffects) {
            Operation operation5 = (Operation) animatorEffect2.operation;
            int currentState = FragmentStateUtils.getStateFromView(operation5.fragment.mView);
            int targetState = operation5.finalState;
            // Only a change into or out of the visible state is animated
            if (currentState != targetState && (currentState == 2 || targetState == 2)) {
                // With no holder, the effect is executed immediately.
                PopupHolder holder = animatorEffect2.loadAnimation(context);
                if (holder == null) {
                    animatorEffect2.execute();
                } else {
                    Animator animator = (Animator) holder.animator;
                    // A holder without an Animator carries a view Animation, which is handled in
                    // the next loop once it is known whether any animator started.
                    if (animator == null) {
                        animationEffects.add(animatorEffect2);
                    } else {
                        Operation operation6 = (Operation) animatorEffect2.operation;
                        androidx.fragment.app.Fragment fragment2 = operation6.fragment;
                        if (Boolean.TRUE.equals(isTransitionEffectStarted.get(operation6))) {
                            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                                Objects.toString(fragment2);
                            }
                            animatorEffect2.execute();
                        } else {
                            // For final state 3, the operation is removed from
                            // completedOperations, so the closing loop does not set its view;
                            // AnimatorEndListener is given isHidden and the operation instead.
                            boolean isHidden = operation6.finalState == 3;
                            if (isHidden) {
                                completedOperations.remove(operation6);
                            }
                            View viewToAnimate = fragment2.mView;
                            // startViewTransition keeps the view attached to the container while
                            // the animator runs, even if it is removed meanwhile.
                            container.startViewTransition(viewToAnimate);
                            animator.addListener(new AnimatorEndListener(container, viewToAnimate, isHidden, operation6, animatorEffect2));
                            animator.setTarget(viewToAnimate);
                            animator.start();
                            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                                operation6.toString();
                            }
                            // The holder, which keeps the animator and the operation, becomes the
                            // cancel listener on this effect's signal.
                            PopupHolder cancelAnimationListener = new PopupHolder(19, animator, operation6);
                            ((CancelSignal) animatorEffect2.signal).addCancelListener(cancelAnimationListener);
                            startedAnimator = true;
                        }
                    }
                }
            } else {
                animatorEffect2.execute();
            }
        }
        // A view Animation plays only when no transition is running and no animator started;
        // otherwise its effect executes without animating.
        for (AnimationEffect animationEffect2 : animationEffects) {
            Operation operation7 = (Operation) animationEffect2.operation;
            androidx.fragment.app.Fragment fragment3 = operation7.fragment;
            if (isTransitionRunning) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Objects.toString(fragment3);
                }
                animationEffect2.execute();
            } else if (startedAnimator) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Objects.toString(fragment3);
                }
                animationEffect2.execute();
            } else {
                View animatingView = fragment3.mView;
                PopupHolder animation = animationEffect2.loadAnimation(context);
                // Either getClass call throws NullPointerException if the reloaded holder or its
                // Animation is null.
                animation.getClass();
                Animation anim = (Animation) animation.animation;
                anim.getClass();
                // For a final state other than 1, the animation plays and the effect completes at
                // once. For state 1, the view stays in the container through AnimationWrapper and
                // startViewTransition, and completion is left to AnimationEndListener.
                if (operation7.finalState != 1) {
                    animatingView.startAnimation(anim);
                    animationEffect2.execute();
                } else {
                    container.startViewTransition(animatingView);
                    Animation animation2 = new AnimationWrapper(anim, container, animatingView);
                    animation2.setAnimationListener(new AnimationEndListener(operation7, container, animatingView, animationEffect2));
                    animatingView.startAnimation(animation2);
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        operation7.toString();
                    }
                }
                // In both branches TaskQueue is registered as the cancel listener, with the view,
                // container, effect and operation.
                TaskQueue cancellationListener = new TaskQueue(animatingView, container, animationEffect2, operation7);
                ((CancelSignal) animationEffect2.signal).addCancelListener(cancellationListener);
            }
        }
        // Operations still in the list have their views set to the final state at once. The list
        // is then cleared, and OperationCallback instances hold this same list object.
        Iterator it2 = completedOperations.iterator();
        while (it2.hasNext()) {
            Operation operation8 = (Operation) it2.next();
            View view = operation8.fragment.mView;
            FragmentStateUtils.applyState(view, operation8.finalState);
        }
        completedOperations.clear();
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Objects.toString(entering);
            Objects.toString(exiting);
        }
    }

    /**
     * Runs the queued batch unless needsRefresh is set or nothing is pending. A container not
     * attached to a window cancels every operation through forceCompleteAll instead.
     */
    public final void executePendingOperations() {
        if (needsRefresh) {
            return;
        }
        View container = this.container;
        WeakHashMap weakHashMap = ViewCompatHelper.tags;
        if (!container.isAttachedToWindow()) {
            forceCompleteAll();
            isContainerPostponed = false;
            return;
        }
        synchronized (pendingOperations) {
            if (!pendingOperations.isEmpty()) {
                // Each running operation is canceled, and only those still not completed
                // afterwards are kept in runningOperations.
                ArrayList arrayList = new ArrayList(runningOperations);
                runningOperations.clear();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Operation operation = (Operation) it.next();
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Objects.toString(operation);
                    }
                    operation.cancel();
                    if (!operation.completed) {
                        runningOperations.add(operation);
                    }
                }
                // Pending operations with impact 2 take the fragment view's current visibility
                // before they are moved into the batch.
                applyFinalVisibility();
                // The pending list is copied and cleared under the lock, so an enqueue on another
                // thread cannot slip into this batch.
                ArrayList arrayList2 = new ArrayList(pendingOperations);
                pendingOperations.clear();
                runningOperations.addAll(arrayList2);
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    ((Operation) it2.next()).start();
                }
                // The postponed flag is passed as isPop and then cleared, so it affects only this
                // batch.
                executeOperations(arrayList2, isContainerPostponed);
                isContainerPostponed = false;
            }
        }
    }

    /**
     * Linear search by fragment equality that skips canceled operations and returns the first
     * match or null; enqueue calls it while holding the lock.
     */
    public final Operation findPendingOperation(androidx.fragment.app.Fragment fragment) {
        for (Operation operation : (ArrayList<Operation>) pendingOperations) {
            boolean isAffected = operation.fragment.equals(fragment);
            if (isAffected && !operation.canceled) {
                return operation;
            }
        }
        return null;
    }

    /**
     * Under the lock, applies visibility, starts every pending operation, then cancels every
     * running and every pending one. Works whether or not the container is attached; attachment
     * only changes the verbose log text.
     */
    public final void forceCompleteAll() {
        View container = this.container;
        WeakHashMap weakHashMap = ViewCompatHelper.tags;
        boolean isAttached = container.isAttachedToWindow();
        synchronized (pendingOperations) {
            applyFinalVisibility();
            Iterator it = pendingOperations.iterator();
            while (it.hasNext()) {
                ((Operation) it.next()).start();
            }
            // Both cancel loops walk copies of the lists, so changes to the lists during cancel do
            // not break the iteration.
            Iterator it2 = new ArrayList(runningOperations).iterator();
            while (it2.hasNext()) {
                Operation operation = (Operation) it2.next();
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    if (!isAttached) {
                        new StringBuilder().append("Container ").append(container).append(" is not attached to window. ");
                    }
                    Objects.toString(operation);
                }
                operation.cancel();
            }
            Iterator it3 = new ArrayList(pendingOperations).iterator();
            while (it3.hasNext()) {
                Operation operation2 = (Operation) it3.next();
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    if (!isAttached) {
                        new StringBuilder().append("Container ").append(container).append(" is not attached to window. ");
                    }
                    Objects.toString(operation2);
                }
                operation2.cancel();
            }
        }
    }

    /**
     * Applies visibility, then scans the pending operations from newest to oldest and stops at the
     * first one whose final state is 2 while its view is not in state 2. needsRefresh ends false
     * whether or not such an operation is found.
     */
    public final void updateRefreshState() {
        synchronized (pendingOperations) {
            applyFinalVisibility();
            needsRefresh = false;
            int i = pendingOperations.size() - 1;
            while (true) {
                if (i < 0) {
                    break;
                }
                Operation operation = (Operation) pendingOperations.get(i);
                int currentViewState = FragmentStateUtils.getStateFromView(operation.fragment.mView);
                int finalState = operation.finalState;
                if (finalState == 2 && currentViewState != 2) {
                    AnimationInfo animationInfo = operation.fragment.Q;
                    needsRefresh = false;
                    break;
                }
                i--;
            }
        }
    }

    /**
     * For each pending operation with lifecycle impact 2, merges in the state derived from the
     * fragment view's visibility, with impact 1. Each caller here holds the pendingOperations lock
     * while it runs.
     */
    public final void applyFinalVisibility() {
        for (Operation operation : (ArrayList<Operation>) pendingOperations) {
            if (operation.lifecycleImpact == 2) {
                operation.mergeState(FragmentStateUtils.visibilityToState(operation.fragment.S().getVisibility()), 1);
            }
        }
    }
}
