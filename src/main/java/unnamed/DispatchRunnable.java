/*
 * Runs one of many unrelated deferred actions, chosen by an integer kind, so a single Runnable
 * class can be posted to handlers, views or executors for each job. A constructor stores a target
 * object and the kind, and run() casts the target to the type that kind expects and acts on it.
 * Several cases re-post this same instance, such as the scroll step and the periodic quick-action
 * update, so one object can drive a repeating loop. The kind and the target type must agree, or
 * the cast inside run() throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.setupwizardlib.view.BottomScrollView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.rennotix.greenify.CleanerService;
import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.HibernationRestrictedService;
import com.rennotix.greenify.notification.ui.QuickActionNotificationService;

import java.lang.ref.Reference;
import java.util.Locale;
import java.util.WeakHashMap;

public final class DispatchRunnable implements Runnable {
	public final Object target;
	/**
	 * Selects the branch of run(): values 0 to 28 each have their own case, and any other value
	 * goes to the default SyncHolder branch.
	 */
	public final int kind;

	/**
	 * Fixes kind 28 so run() stops the callback's service; the flag argument is not stored.
	 */
	public DispatchRunnable(final LifecycleCallback target, final boolean flag) {
		this.kind = 28;
		this.target = target;
	}

	/**
	 * Fixes kind 27 and keeps only the payload as target; the source is not stored.
	 */
	public DispatchRunnable(final TaskSource source, final TaskPayload payload) {
		this.kind = 27;
		this.target = payload;
	}

	public DispatchRunnable(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override public final void run() {
		switch (this.kind) {
			// One frame of an animated auto-scroll. On its first frame it sets up the timing
			// state, then on each frame it scrolls the list by a time-scaled step and posts itself
			// again, until the scroller's end window passes or the view can no longer scroll.
			case 0: {
				final FlingAnimator animator = (FlingAnimator) this.target;
				if (!animator.running) { return; }
				final boolean startPending = animator.startPending;
				final ScrollerState scrollerState = animator.state;
				// The start is deferred to the first frame so startTime and lastTime come from
				// animation time; endTime -1 marks the run as open-ended.
				if (startPending) {
					animator.startPending = false;
					scrollerState.getClass();
					final long startTime = AnimationUtils.currentAnimationTimeMillis();
					scrollerState.startTime = startTime;
					scrollerState.endTime = -1L;
					scrollerState.lastTime = startTime;
					scrollerState.scale = 0.5F;
				}
				// Keeps going while no end time is set, or until duration ms after endTime, and
				// only while the animator says it can still scroll.
				if ((scrollerState.endTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scrollerState.endTime + scrollerState.duration) && animator.canScroll()) {
					if (animator.cancelTouchPending) {
						animator.cancelTouchPending = false;
						final long uptimeMillis = SystemClock.uptimeMillis();
						// Action 3 is MotionEvent.ACTION_CANCEL; sending it once makes the view
						// drop any touch in progress before programmatic scrolling starts.
						final MotionEvent motionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
						animator.view.onTouchEvent(motionEvent);
						motionEvent.recycle();
					}
					// lastTime is zero only if the start block never ran for this state.
					if (scrollerState.lastTime == 0L) {
						throw new RuntimeException("Cannot compute scroll delta before calling start()");
					}
					final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
					final float interpolation = scrollerState.interpolate(currentAnimationTimeMillis);
					final long lastTime = scrollerState.lastTime;
					scrollerState.lastTime = currentAnimationTimeMillis;
					// The step is elapsed ms times (4i - 4i²) times pixelScale, and 4i - 4i² peaks
					// at 1 for i = 0.5. For example, 16 ms at i = 0.5 with pixelScale 2 scrolls 32
					// px, and the int cast truncates toward zero.
					animator.listScroller.scrollListBy(
							(int) ((currentAnimationTimeMillis - lastTime) * (interpolation * 4.0f + -4.0f * interpolation * interpolation) * scrollerState.pixelScale));
					final View view = animator.view;
					final WeakHashMap viewMap = ViewCompatHelper.viewMap;
					// Re-posting this same instance keeps the loop going; returning without
					// posting ends it.
					view.postOnAnimation(this);
					return;
				}
				// Clearing running makes any frame already posted return at once.
				animator.running = false;
				return;
			}
			case 1: {
				final int scrollViewField = BottomScrollView.k;
				((BottomScrollView) this.target).getClass();
				return;
			}
			case 2: {
				final StateSettlingTracker scrollingChildHelper = (StateSettlingTracker) this.target;
				scrollingChildHelper.posted = false;
				final BottomSheetBehavior<View> bottomSheetBehavior = (BottomSheetBehavior<View>) scrollingChildHelper.behavior;
				final SheetState viewDragHelper = bottomSheetBehavior.viewDragHelper;
				// While the drag helper is still settling, the tracker continues toward
				// targetState. Once settling stops, a sheet still in state 2 is moved to the
				// target state.
				if (viewDragHelper != null && viewDragHelper.continueSettling()) {
					scrollingChildHelper.continueSettlingToState(scrollingChildHelper.targetState);
					return;
				}
				if (bottomSheetBehavior.state == 2) {
					bottomSheetBehavior.setStateInternal(scrollingChildHelper.targetState);
				}
				return;
			}
			case 3: {
				final CleanerService svc = (CleanerService) this.target;
				// Stops the service only while PowerManager reports the device as not interactive.
				if (!svc.powerHelper.powerManager.isInteractive()) svc.stopIfIdle();
				return;
			}
			case 4: {
				// Commits the fragment transaction but swallows exactly two failures, matched by
				// message: the commit-after-onSaveInstanceState error and a null host handler. Any
				// other exception is rethrown.
				try {FragmentManagerHolder.commit((FragmentManagerHolder) this.target);}
				catch (final IllegalStateException ex) {
					if (!TextUtils.equals(ex.getMessage(), "Can not perform this action after onSaveInstanceState")) throw ex;
				} catch (final NullPointerException ex) {
					if (!TextUtils.equals(ex.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) throw ex;
				}
				return;
			}
			// Sets the queue's isWorkerThread holder to true from whichever thread runs this.
			case 5: ((TaskQueue) this.target).isWorkerThread.set(Boolean.TRUE); return;
			case 6: {
				final ViewTransitionHolder viewTransitionHolder = (ViewTransitionHolder) this.target;
				// Ends the container's view transition before telling the helper it has finished.
				viewTransitionHolder.container.endViewTransition(viewTransitionHolder.view);
				viewTransitionHolder.helper.finish();
				return;
			}
			case 7: final DialogFragmentHolder dialogFragmentHolder = (DialogFragmentHolder) this.target;
				dialogFragmentHolder.onDismissListener.onDismiss(dialogFragmentHolder.dialog); return;
			case 8: TintView tintView = (TintView) this.target; tintView.pendingTint = null; tintView.drawableStateChanged(); return;
			case 9: final AnimatedHolder animatedHolder = (AnimatedHolder) this.target;
				final int state = animatedHolder.state;
				final ValueAnimator animator2 = animatedHolder.animator;
				// State 1 cancels the running animation and falls through to state 2. Both then
				// animate from the current value to 0 over 500 ms and mark state 3, while any
				// other state does nothing.
				switch (state) {
					default: return;
					case 1: animator2.cancel();
					case 2: animatedHolder.state = 3;
						animator2.setFloatValues((float) animator2.getAnimatedValue(), 0.0f);
						animator2.setDuration(500);
						animator2.start();
						return;
				}

			case 10: {
				// Logs an automator_timeout event with the text captured before the action and a
				// duration, then resets the automator.
				final EventLogger logger = (EventLogger) LoggerProvider.get();
				final EventBuilder builder = new EventBuilder(logger, "automator_timeout");
				final AccessibilityAutomator automator = (AccessibilityAutomator) this.target;
				builder.addString("content", automator.beforeText.toString());
				builder.addLong(automator.sessionStartTime - SystemClock.elapsedRealtime(), "duration");
				builder.send();
				automator.reset();
				return;
			}
			case 11: ((androidx.fragment.app.FragmentManager) this.target).execPendingActions(true); return;
			case 12: final HibernationRestrictedService svc = (HibernationRestrictedService) this.target;
				// The count is raised before the test, so the third run stops the service, as does
				// an empty pending list; otherwise settings open for the next pending package.
				if (++svc.retryCount >= 3) svc.stopSelf(); else if (svc.pendingPackages.isEmpty()) svc.stopSelf(); else svc.launchSettingsForPackage(); return;
			case 13: ViewGroup view = ((FocusHost) this.target).listContainer; view.focusableViewAvailable(view); return;
			case 14: final Object result;
				// The pending data is taken and replaced with EMPTY under the lock, then delivered
				// outside it, so deliver() never runs while the lock is held.
				synchronized (((Deferred) this.target).lock) { result = ((Deferred) this.target).pendingData; ((Deferred) this.target).pendingData = Deferred.EMPTY; } ((Deferred) this.target).deliver(result); return;
			// Starts the notification service with an UPDATE intent, then re-posts itself on the
			// app handler after interval ms. Removing earlier callbacks first keeps at most one
			// queued copy of this runnable.
			case 15: QuickActionHolder quickActionHolder = (QuickActionHolder) this.target;
				((Context) quickActionHolder.context).startForegroundService(QuickActionNotificationService.createIntent((Context) quickActionHolder.context, "UPDATE")); final long interval = quickActionHolder.interval; final Handler handler = GreenifyApplication.handler; handler.removeCallbacks(this); handler.postDelayed(this, interval); return;
			case 16: ((NoOpTarget) this.target).getClass(); return;
			case 17: {
				final SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) this.target;
				// Shows the soft keyboard only if a show request is still pending, then clears the
				// request.
				if (autoComplete.mHasPendingShowSoftInputRequest) {
					((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
					autoComplete.mHasPendingShowSoftInputRequest = false;
				}
				return;
			}
			case 18: ShellWatchdog shellWatchdog = (ShellWatchdog) this.target;
				// A watchdog tick under the watchdog's own lock; break leaves the switch and does
				// nothing when the executor is gone or the timeout is 0.
				synchronized (shellWatchdog) {
					if (shellWatchdog.executor == null || shellWatchdog.watchdogTimeout == 0) break;
					final Process process = shellWatchdog.process;
					// exitValue() throws IllegalThreadStateException while the process is still
					// running, so isShellTimedOut stays true only for a live process. A missing or
					// finished process counts as a dead shell.
					boolean isShellTimedOut = process != null;
					if (isShellTimedOut) try { process.exitValue(); isShellTimedOut = false; } catch (final IllegalThreadStateException ignored) {}
					int timedOutResult; String msg;
					// A live process is tolerated for watchdogTimeout ticks. With a timeout of 3,
					// ticks with count 0, 1 and 2 return, and the fourth tick reports -1
					// WATCHDOG_EXIT, while a dead shell reports -2 SHELL_DIED at once.
					if (isShellTimedOut && shellWatchdog.watchdogCount++ < shellWatchdog.watchdogTimeout) return;
					else if (isShellTimedOut) { timedOutResult = -1; msg = "WATCHDOG_EXIT"; }
					else                      { timedOutResult = -2; msg = "SHELL_DIED"; }
					CounterBase.log(1, "[" + shellWatchdog.shell.toUpperCase(Locale.ENGLISH) + "%] " + msg);

					// The pending command is answered with the failure code before it is cleared.
					// The executor is then shut down and dropped, so later ticks hit the
					// null-executor check and stop.
					shellWatchdog.notifyResult(shellWatchdog.pendingCommand, timedOutResult, shellWatchdog.pendingCallback);
					shellWatchdog.pendingCommand = null;
					shellWatchdog.pendingCallback = null;
					shellWatchdog.closed = true; shellWatchdog.executor.shutdown(); shellWatchdog.executor = null;
					shellWatchdog.onWatchdogStopped();
				}
				return;
			case 19: ((StaggeredGridLayoutManager) this.target).checkForGaps(); return;
			case 20: View iconView = ((TextInputLayout) this.target).endLayout.endIconView; iconView.performClick(); iconView.jumpDrawablesToCurrentState(); return;
			case 21: ((Toolbar) this.target).collapseActionView(); return;
			case 22:
				// Clears the rebind flag under this runnable's lock, not the binding's. It then
				// drains the reference queue, unregistering each collected ObservableReference,
				// before binding or waiting for attach.
				synchronized (this) { ((DataBindingBase) this.target).pendingRebind = false; }

				for (;;) {
					final Reference<? extends Object> ref = DataBindingBase.referenceQueue.poll();
					if (ref == null) break;
					if (ref instanceof ObservableReference) { ((ObservableReference) ref).unregister(); }
				}
				if (!((DataBindingBase) this.target).root.isAttachedToWindow()) {
					// Don't execute the pending bindings until the View has been attached to the window.
					final AttachListener attachListener = DataBindingBase.attachListener;
					((DataBindingBase) this.target).root.removeOnAttachStateChangeListener(attachListener);
					((DataBindingBase) this.target).root.addOnAttachStateChangeListener(attachListener);
				} else { ((DataBindingBase) this.target).flush(); }
				return;
			case 23: ((SheetState) this.target).setState(0); return;
			case 24: ((ClientConnection) this.target).disconnect(); return;
			case 25: {
				final ClientOwner owner = ((ClientConnection) ((ClientCallbackAdapter) this.target).connection).owner;
				owner.log(owner.getClass().getName().concat(" disconnecting because it was signed out."));
				return;
			}
			case 26: ((ConnectionHolder) this.target).callback.setFailure(new ConnectionResult(4)); return;
			case 27: throw null;
			case 28: ((LifecycleCallback) this.target).service.stop(); return;
			default: {
				// Any other kind calls the holder's listener under the holder's lock, skipping a
				// null listener.
				final SyncHolder syncHolder = (SyncHolder) this.target;
				synchronized (syncHolder.lock) {
					final EventListener listener = (EventListener) syncHolder.listener;
					if (listener != null) {
						listener.onEvent();
					}
				}
				return;
			}
		}
	}
}
