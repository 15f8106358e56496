/*
 * Runs one of many small UI, service and lifecycle jobs, picked by taskType and applied to target,
 * which each branch casts to the type it expects. A caller must pair a type code with a target of
 * the matching type, or running the task throws ClassCastException. Most branches forward to one
 * method on the target. The longer ones reschedule a service check, load an emoji font, collect
 * event-log lines and settle a side sheet.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Trace;
import android.util.EventLog;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.rennotix.greenify.CleanerService;
import com.rennotix.greenify.GreenifyActivity;
import com.rennotix.greenify.HibernationLaunchpad;
import com.rennotix.greenify.notification.ui.QuickActionNotificationService;
import com.rennotix.greenify.utils.Dimmer;
import com.rennotix.greenify.wakeup.WakeupMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.util.List;
import java.util.function.Supplier;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    /**
     * taskType selects the branch in run, and target must be of the type that branch casts to.
     */
    public TaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                ((CarouselLayoutManager) target).refreshKeylineState();
                return;
            }
            // Stops the queued periodicCheck and cancels any pending alarm. Then, only while the
            // device is not interactive, it cancels the skip-keyguard broadcast if needed and
            // re-posts periodicCheck after 600000 ms, which is ten minutes. When the device is
            // interactive, nothing is rescheduled.
            case 1: {
                final CleanerService cleanerService = (CleanerService) target;
                final Supplier s = cleanerService.handlerSupplier;
                Handler handler = ((Handler) s.get());
                final Runnable x = cleanerService.periodicCheck;
                handler.removeCallbacks(x);
                final PendingIntent t = cleanerService.alarmIntent;
                if (t != null) {
                    cleanerService.alarmManager.cancel(t);
                }
                if (!cleanerService.powerHelper.powerManager.isInteractive()) {
                    boolean h = false;
                    // A RuntimeException from shouldSkipKeyguard counts as false, which leaves the
                    // broadcast untouched.
                    try {
                        h = cleanerService.shouldSkipKeyguard();
                    } catch (RuntimeException ex) {}
                    if (h) {
                        // Looks up the existing skip-keyguard broadcast for this package with the
                        // given flags and cancels it only if one is returned.
                        final PendingIntent broadcast = PendingIntent.getBroadcast(cleanerService, 0, new Intent("SCOPE:AutoHibernationSkipKeyguard").setPackage(cleanerService.getPackageName()), 603979776);
                        if (broadcast != null) {
                            broadcast.cancel();
                        }
                    }
                    ((Handler) s.get()).postDelayed(x, 600000L);
                    return;
                }
                return;
            }
            case 2: {
                ActivationTarget activationTarget = (ActivationTarget) target;
                activationTarget.setActive(true);
                return;
            }
            case 3: {
                ((BaseActivity) target).invalidateOptionsMenu();
                return;
            }
            case 4: {
                // Runs the pending runnable once and then clears it; if run throws, the field
                // keeps its value because the clear comes after the call.
                RunnableHolder holder = (RunnableHolder) target;
                Runnable runnable = holder.pendingRunnable;
                if (runnable != null) {
                    runnable.run();
                    holder.pendingRunnable = null;
                }
                return;
            }
            case 5: {
                ScheduledAction action = (ScheduledAction) target;
                ScheduledAction.execute(action);
                return;
            }
            case 6: {
                FirebaseCollectionManager keyguardHelper = (FirebaseCollectionManager) target;
                keyguardHelper.restoreKeyguard();
                return;
            }
            case 7: {
                // Times out the dimmer prompt: removes the view, then clears dimmer.promptView
                // only if it still points at this view, so a newer prompt is kept. Finally it logs
                // a dimmer_timeout event with timeout 30.
                final PromptTextView dimmerTask = (PromptTextView) target;
                dimmerTask.getClass();
                final IBinder windowToken = Dimmer.sWindowToken;
                final Dimmer dimmer = dimmerTask.dimmer;
                dimmer.removeViewSafely(dimmerTask, "clean up");
                if (dimmer.promptView == dimmerTask) {
                    dimmer.promptView = null;
                }
                final EventLogger eventLogger = (EventLogger) LoggerProvider.get();
                final EventBuilder binding = StringUtils.newBinding(eventLogger, eventLogger, "dimmer_timeout");
                binding.param(30L, "timeout");
                binding.send();
                return;
            }
            case 8: {
                // Keeps the checked state and the cached popupShowing flag in step with whether
                // the dropdown popup is showing.
                final AlphaAnimationTarget alphaAnimationTarget = (AlphaAnimationTarget) target;
                final boolean popupShowing = alphaAnimationTarget.autoCompleteTextView.isPopupShowing();
                alphaAnimationTarget.setChecked(popupShowing);
                alphaAnimationTarget.popupShowing = popupShowing;
                return;
            }
            case 9: {
                // Loads an emoji font. It returns early if no callback is set, then fetches the
                // font, builds a typeface, maps its file and reports a TaskQueue to the callback's
                // onLoaded. Any Throwable along the way goes to onFailed instead.
                final FontLoader fontLoader = (FontLoader) target;
                Object l = fontLoader.lock;
                synchronized (l) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    final FontInfo d2 = fontLoader.fetchFont();
                    final int e = d2.resultCode;
                    if (e == 2) {
                        final Object l2 = fontLoader.lock;
                        synchronized (l2) {
                        }
                    }
                    // A non-zero result code becomes a RuntimeException, which the outer catch
                    // passes to onFailed; a code of 1 reports "fetchFonts result is not OK. (1)".
                    if (e != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + e + ")");
                    }
                    final TaskQueue taskQueue;
                    try {
                        // Trace sections nest here, and each finally ends its own section even
                        // when creation throws, so begin and end calls stay balanced.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        final Typeface a = TypefaceFactory.createTypeface(fontLoader.context, new FontInfo[]{d2}, 0);
                        final MappedByteBuffer l3 = ServerState.mapFile(fontLoader.context, d2.uri);
                        // A null typeface or mapped buffer is treated as a failure and reported
                        // through onFailed.
                        if (l3 == null || a == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            taskQueue = new TaskQueue(a, AbstractForwarder.readMetadata(l3));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    l = fontLoader.lock;
                    synchronized (l) {
                        // The callback is re-read under the lock and checked for null, so a
                        // callback cleared meanwhile receives nothing.
                        final ServerState server = fontLoader.callback;
                        if (server != null) {
                            server.onLoaded(taskQueue);
                        }
                    }
                    // cleanUp follows the report on both the success path and the failure path.
                    fontLoader.cleanUp();
                }
                catch (Throwable t2) {
                    final Object l4 = fontLoader.lock;
                    synchronized (l4) {
                        final ServerState server2 = fontLoader.callback;
                        if (server2 != null) {
                            server2.onFailed(t2);
                        }
                    }
                    fontLoader.cleanUp();
                }
                return;
            }
            case 10: {
                final OnceMarker typeRef = (OnceMarker) target;
                typeRef.owner.markAsShown(typeRef.key);
                return;
            }
            case 11: {
                final GreenifyActivity greenifyActivity = (GreenifyActivity) target;
                greenifyActivity.getClass();
                ActivityUtils.update((Activity) greenifyActivity);
                return;
            }
            case 12: {
                final Application application = (Application) target;
                WakeupMonitor.toggleService(application);
                return;
            }
            case 13: {
                final HibernationLaunchpad launchpad = (HibernationLaunchpad) target;
                Intrinsics.checkNotNull(launchpad, "this$0");
                launchpad.finish();
                return;
            }
            case 14: {
                ((IntentLauncher) target).launch();
                return;
            }
            case 15: {
                ((SyncTask) target).execute();
                return;
            }
            case 16: {
                ((DeferredTask) target).execute();
                return;
            }
            case 17: {
                // Dispatches ON_PAUSE when nothing is resumed, then ON_STOP when nothing is
                // started and a pause was sent, so stop never comes before pause. With
                // resumedCount 0 and startedCount 0 both events fire in that order; with
                // resumedCount 0 and startedCount 1 only ON_PAUSE fires.
                final StateOwner stateOwner = (StateOwner) this.target;
                Intrinsics.checkNotNull(stateOwner, "this$0");
                final int resumedCount = stateOwner.resumedCount;
                final LifecycleRegistry registry = stateOwner.registry;
                if (resumedCount == 0) {
                    stateOwner.pauseSent = true;
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (stateOwner.startedCount == 0 && stateOwner.pauseSent) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    stateOwner.stopSent = true;
                    return;
                }
                return;
            }
            case 18: {
                // Refreshes the notification service by starting it again as a foreground service
                // with an UPDATE intent.
                final QuickActionNotificationService quickActionNotificationService = (QuickActionNotificationService) target;
                quickActionNotificationService.getClass();
                final Intent h2 = QuickActionNotificationService.createIntent((Context) quickActionNotificationService, "UPDATE");
                quickActionNotificationService.startForegroundService(h2);
                return;
            }
            case 19: {
                final Refresher refresher = (Refresher) target;
                refresher.refresh();
                return;
            }
            case 20: {
                // Writes a marker event stamped with the current time, then reads logcat's events
                // and system buffers in tag format. It keeps the tag and message of each line
                // after the marker until the end tag [47336459] appears.
                final RulesDeployService rulesDeployService = (RulesDeployService) target;
                rulesDeployService.getClass();
                Process exec = null;
                try {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Writes a marker event so that only log lines after it are collected
                    EventLog.writeEvent(47336439, currentTimeMillis);
                    exec = Runtime.getRuntime().exec(new String[]{"logcat", "-b", "events", "-b", "system", "-v", "tag", "[47336439] ConfigUpdateInstallReceiver IntentFirewall config_install_failed [47336459] *:S"});
                    final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                    try {
                        final String string = String.valueOf(currentTimeMillis);
                        boolean markerSeen = false;
                        String line;
                        // readLine blocks until logcat emits a line, so the loop ends only at the
                        // end tag, at the end of the stream or on an error.
                        while ((line = bufferedReader.readLine()) != null) {
                            // 58 is ':'. With -v tag a line reads like "I/tag: message", so a line
                            // counts only if its second character is '/' and its colon sits at
                            // index 10 or later; for example, "I/[47336439]: 123" has its colon at
                            // index 12.
                            final int index = line.indexOf(58);
                            if (index < 10 || line.charAt(1) != '/') {
                                continue;
                            }
                            final String substring = line.substring(2, index);
                            final String trim = line.substring(index + 1).trim();
                            // Lines before the marker are skipped. The marker is the line whose
                            // tag is [47336439] and whose message equals this run's timestamp, and
                            // seeing it completes logStarted once.
                            if (!markerSeen) {
                                if ("[47336439]".equals(substring) && string.equals(trim)) {
                                    rulesDeployService.logStarted.complete(null);
                                    markerSeen = true;
                                }
                                continue;
                            }
                            if ("[47336459]".equals(substring)) {
                                break;
                            }
                            // Every later line other than the end tag is stored as a (tag,
                            // message) pair.
                            rulesDeployService.logEntries.add(new Pair<>(substring, trim));
                        }
                    }
                    catch (Throwable t3) {
                        // On any failure while reading, the reader is closed, a failure from close
                        // is attached as suppressed, and the original is rethrown.
                        try {
                            bufferedReader.close();
                        }
                        catch (Throwable t4) {
                            t3.addSuppressed(t4);
                        }
                        throw t3;
                    }
                    bufferedReader.close();
                }
                catch (IOException ex2) {
                    // Only IOException is caught and logged here; other throwables propagate after
                    // the finally block.
                    EventLogger eventLogger = (EventLogger) LoggerProvider.get();
                    eventLogger.logException("Error reading log", ex2);
                }
                finally {
                    // Destroys the logcat process on every path, so it does not keep running after
                    // the task.
                    if (exec != null) {
                        exec.destroy();
                    }
                }
                return;
            }
            case 21: {
                // Clears posted so the tracker can be posted again, then keeps settling while the
                // drag helper reports motion. Once settling stops, it applies targetState only if
                // the behavior's state is 2.
                StateSettlingTracker tracker = (StateSettlingTracker) target;
                tracker.posted = false;
                SideSheetBehavior behavior = ((SideSheetBehavior) tracker.behavior);
                DragHelper dragHelper = behavior.viewDragHelper;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState);
                }
                else if (behavior.state == 2) {
                    behavior.setStateInternal(tracker.targetState);
                }
                return;
            }
            case 22: {
                // Shows the soft keyboard for the view, using the input method service from the
                // view's context.
                View view = (View) target;
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
                inputMethodManager.showSoftInput(view, 0);
                return;
            }
            case 23: {
                TextInputLayout textInputLayout = (TextInputLayout) target;
                textInputLayout.inputFrame.requestLayout();
                return;
            }
            case 24: {
                UpdateTask updateTask = (UpdateTask) target;
                updateTask.update();
                return;
            }
            case 25: {
                // Starts RulesInstallService as a foreground service from the manager's context.
                CutoffManager cutoffStrategy = (CutoffManager) target;
                final Context context = cutoffStrategy.context;
                final List list = BlockerRules.c2dmActions;
                context.startForegroundService(new Intent(context, NodeUtils.toJavaClass(RulesInstallService.class)));
                return;
            }
            // Installs the gib.xml rules file for the activity and installs grx.xml only if that
            // first install returns true.
            case 26: {
                LazyValue eventTag = WakeupMonitor.eventTagFirst;
                File file = BlockerRules.getRulesFile("gib.xml");
                Activity activity = (Activity) target;
                if (BlockerRules.installRulesFile(activity, file)) {
                    BlockerRules.installRulesFile(activity, BlockerRules.getRulesFile("grx.xml"));
                }
                return;
            }
            default: {
                // Any other taskType, including negatives and values above 26, lands here: the
                // initializer is wrapped in an ItemHolder with code 22 and run on the
                // initializer's executor.
                WorkInitializer initializer = (WorkInitializer) target;
                initializer.getClass();
                final ItemHolder itemHolder = new ItemHolder(initializer, 22);
                initializer.executor.execute(itemHolder);
                return;
            }
        }
    }
}
