/*
 * Hibernates apps by opening each app's details settings page through HibernationLaunchpad, with
 * AccessibilityDispatcher and automator events involved in the on-screen steps. onStartCommand
 * shows a foreground notification and queues a ServiceTask on a private HandlerThread.
 * hibernatePackages fills pendingPackages, waits for the accessibility service, registers three
 * receivers, then starts Dimmer when locking or calls launchSettingsForPackage directly.
 * launchSettingsForPackage disables the keyguard under a 15-second relock, opens settings for one
 * pending package and arms timeouts on mainHandler. onDestroy undoes this: it quits the thread,
 * unregisters receivers, reports failureReason, removes launchpad and settings tasks, and posts
 * HibernationRunnable.
 */
package com.rennotix.greenify;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.Toast;

import com.rennotix.android.content.IntentFilters;
import com.rennotix.greenify.utils.Dimmer;
import com.rennotix.greenify.utils.Hacks;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AbstractForwarder;
import unnamed.AccessibilityAutomator;
import unnamed.AppHibernator;
import unnamed.ConnectionFailureTask;
import unnamed.CrashController;
import unnamed.CrashReporterCore;
import unnamed.CrashReporterProvider;
import unnamed.EventLogger;
import unnamed.DispatchRunnable;
import unnamed.FeatureFilter;
import unnamed.FirebaseCollectionManager;
import unnamed.GuardianService;
import unnamed.HibernationReceiver;
import unnamed.HibernationRunnable;
import unnamed.IslandHelper;
import unnamed.LogTask;
import unnamed.LoggerProvider;
import unnamed.MethodInvoker;
import unnamed.PackageUris;
import unnamed.PowerManagerWrapper;
import unnamed.ServiceTask;
import unnamed.TaskRunnable;

/** Hibernates apps through their app details settings page. */
public class HibernationRestrictedService extends Service {

	/**
	 * The service can be started but not bound.
	 */
	@Override public final IBinder onBind(final Intent intent) { return null; }

	@Override public final void onCreate() {
		hibernationStore = new PowerManagerWrapper(this);
		keyguardHelper = new FirebaseCollectionManager(this);
		// If this is null, every hibernatePackages call fails with "AppSetting.Incompatible".
		launcherComponent = AbstractForwarder.resolveAppDetailsActivity(this);
		final HandlerThread thread = new HandlerThread("IntentService[Hibernation]");
		thread.start();
		looper = thread.getLooper();
		// ServiceTask work runs on this thread, not the main thread.
		workHandler = new Handler(looper);
	}

	@Override public final int onStartCommand(final Intent intent, final int flags, final int startId) {
		GuardianService.showForegroundNotification(this);

		workHandler.post(new ServiceTask(this, intent, startId, 1));
		// Not recreated with a null intent after being killed.
		return START_NOT_STICKY;
	}

	@Override public final void onDestroy() {
		// Quitting the looper discards ServiceTasks that have not run yet.
		looper.quit();
		mainHandler.removeCallbacksAndMessages(handlerToken);
		// The receivers are registered only once the accessibility service responds, so
		// unregistering may throw IllegalArgumentException, which is ignored.
		try {
			unregisterReceiver(packageReceiver);
		} catch (final IllegalArgumentException ignored) {}
		try {
			unregisterReceiver(screenOffReceiver);
		} catch (final IllegalArgumentException ignored) {}
		try {
			unregisterReceiver(dimmerReceiver);
		} catch (final IllegalArgumentException ignored) {}
		// Reports failureReason, which is null when no failure was recorded.
		AccessibilityAutomator.sendAutomatorEvent(this, failureReason, false);
		// The accessibility service is turned off unless the run asked for dimming.
		if (! dimRequested) AccessibilityDispatcher.setServiceEnabled(this, false);

		if (settingsOpened) {
			// Remove the launchpad task and the settings task started from it
			final List<ActivityManager.AppTask> appTasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getAppTasks();
			if (appTasks != null) {
				final String launchpad_name = HibernationLaunchpad.class.getName();
				for (final ActivityManager.AppTask appTask : appTasks) {
					final ActivityManager.RecentTaskInfo task_info = appTask.getTaskInfo();
					final ComponentName class_name = task_info.baseIntent.getComponent(), top = task_info.topActivity;
					if (class_name == null) continue;
					// A task matches if its base activity is the launchpad, or if its top activity
					// is launcherComponent and its base belongs to this package.
					if (class_name.getClassName().equals(launchpad_name) || (Objects.equals(launcherComponent, top) && class_name.getPackageName().equals(getPackageName()))) {
						appTask.finishAndRemoveTask();
						task_info.toString();
					}
				}
			}
			settingsOpened = false;
		}
		// Posted 1000 ms out on the main thread, so it runs after the service has been torn down.
		mainHandler.postDelayed(new HibernationRunnable(this, 0), 1000);
		mainHandler.removeCallbacks(keyguardTimeout);
		super.onDestroy();
	}

	/**
	 * Returns true only after the receivers are registered and either Dimmer was started or
	 * settings were launched. Some false paths set failureReason, but an empty pending set or a
	 * locked keyguard returns false without one.
	 */
	public final boolean hibernatePackages(final List<? extends Uri> packages, final boolean interactive, final boolean lockScreen) {
		if (launcherComponent == null) {
			failureReason = "AppSetting.Incompatible";
			return false;
		}
		// Each call replaces the previous batch, and already-hibernating or unknown apps are
		// skipped.
		pendingPackages.clear();
		boolean need_component = false;
		for (final Uri pkg : packages) {
			// Any URI that PackageUris.hasNoFragment rejects must be opened with an explicit
			// settings component.
			if (! PackageUris.hasNoFragment(pkg)) need_component = true;
			final ApplicationInfo app = IslandHelper.getApplicationInfo(this, pkg, 0);
			if (app != null && ! AppHibernator.isHibernating(app)) pendingPackages.add(pkg);
		}

		if (need_component && settingsComponent == null) {
			// The probe uses a dummy package name only to find the app-details activity owned by
			// package "android". The static result is kept for the process, and a failed lookup is
			// retried on the next call that needs it.
			final Intent test = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:a.b.c"));
			final List<ResolveInfo> settings_activities = getPackageManager().queryIntentActivities(test, 0);
			for (final ResolveInfo info : settings_activities) {
				if (info.activityInfo.packageName.equals("android")) {
					settingsComponent = new ComponentName("android", info.activityInfo.name);
					break;
				}
			}
			if (settingsComponent == null) pendingPackages.removeIf(new FeatureFilter(8));
		}

		// Checked after pendingPackages is filled, so a failure here leaves the new batch in
		// place.
		if (lockScreen && ! FirebaseCollectionManager.canWriteSecureSettings(this)) {
			failureReason = "DeviceAdmin.Inactive";
			return false;
		}

		// onDestroy reads dimRequested to decide whether to leave the accessibility service
		// enabled.
		dimRequested = lockScreen;
		keyguardHelper.manifestFlag = lockScreen;

		if (pendingPackages.isEmpty()) return false;
		if (! FirebaseCollectionManager.isKeyguardUnlockable((Context) keyguardHelper.context, (KeyguardManager) keyguardHelper.monitor)) return false;

		if (AccessibilityDispatcher.ensureServiceEnabled(this)) try {
			// Waits at most 3000 ms; a timeout, interruption or failed future falls through to the
			// failure path below, as does a false return from ensureServiceEnabled.
			AccessibilityDispatcher.pendingState.get(3000, TimeUnit.MILLISECONDS);

			registerReceiver(dimmerReceiver, IntentFilters.createWithActions("com.rennotix.greenify.action.DIMMER_SHOWN",
					"com.rennotix.greenify.action.DIMMER_FAILED"), RECEIVER_NOT_EXPORTED);
			final IntentFilter packageFilter = new IntentFilters.FluentIntentFilter();
			packageFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
			packageFilter.addDataScheme("package");
			// This gives priority 999, one below SYSTEM_HIGH_PRIORITY (1000), while screen-off
			// uses 9999.
			packageFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
			registerReceiver(packageReceiver, packageFilter, RECEIVER_NOT_EXPORTED);
			final IntentFilter screenOffFilter = new IntentFilters.FluentIntentFilter();
			screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
			screenOffFilter.setPriority(9999);
			registerReceiver(screenOffReceiver, screenOffFilter, RECEIVER_NOT_EXPORTED);

			if (lockScreen) {
				final String prompt = getString(R.string.prompt_dim_still_working);
				final String message = "Dimmer.show(category=Hyber.NR, flags=2097288, prompt=" + prompt + ")";
				final CrashReporterCore core = CrashReporterProvider.get().core;
				// The log entry is timed relative to the crash reporter's start time and written
				// on its worker.
				final long timestamp = System.currentTimeMillis() - core.startTime;
				final CrashController controller = core.controller;
				controller.worker.submit(new LogTask(controller, timestamp, message));
				// When locking, settings are not opened here; this branch only starts Dimmer with
				// the prompt.
				startForegroundService(new Intent(this, Dimmer.class)
						.setAction("SHOW").addCategory("Hyber.NR")
						.putExtra("flags", 2097288)
						.putExtra("prompt", prompt));
			} else launchSettingsForPackage();

			return true;
		} catch (final InterruptedException | TimeoutException | ExecutionException ignored) {}

		// Non-interactive callers record "AcsbSvc.OOS"; interactive ones get a toast instead.
		if (! interactive) failureReason = "AcsbSvc.OOS";
		else Toast.makeText(this, R.string.toast_accessibility_service_unrecoverable, Toast.LENGTH_LONG).show();
		return false;
	}

	public final HibernationReceiver dimmerReceiver = new HibernationReceiver(this, 0);

	public boolean dimRequested;

	public final void launchSettingsForPackage() {
		if (pendingPackages.isEmpty()) return;
		final FirebaseCollectionManager helper = keyguardHelper;
		final KeyguardManager.KeyguardLock lock = (KeyguardManager.KeyguardLock) helper.keyguardLock;
		// Without a keyguard lock, or when the keyguard cannot be unlocked, the service stops with
		// "Unlock.Failure".
		if (lock == null || ! FirebaseCollectionManager.isKeyguardUnlockable((Context) helper.context, (KeyguardManager) helper.monitor)) {
			stopSelf();
			failureReason = "Unlock.Failure";
			return;
		}
		final Handler relockHandler = (Handler) helper.handler;
		final TaskRunnable relock = (TaskRunnable) helper.delegate;
		relockHandler.removeCallbacks(relock);
		// The relock task is pushed back to 15000 ms on every launch.
		relockHandler.postDelayed(relock, 15000);
		try {
			lock.disableKeyguard();
		} catch (final RuntimeException e) {
			final EventLogger logger = (EventLogger) LoggerProvider.get();
			new EventLogger(logger, "disable_keyguard", logger.limit, logger.reportLimiter).logException("Error disabling keyguard", e);
			stopSelf();
			failureReason = "Unlock.Failure";
			return;
		}

		// When the automator reports pending work, keyguardTimeout is reset to 10000 ms.
		boolean hasPendingAutomations = AccessibilityAutomator.sendAutomatorEvent(this, pendingPackages.toString(), true);
		if (hasPendingAutomations) {
			mainHandler.removeCallbacks(keyguardTimeout);
			mainHandler.postDelayed(keyguardTimeout, 10000);
		}
		// On API levels up to TIRAMISU a reflective app-usage object, if present, is passed to the
		// "auto-hibernation" handler. Any Throwable is swallowed so it cannot block the launch.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) try {
			final MethodInvoker invoker = (MethodInvoker) Hacks.appUsageGetter.invoker;
			final Object app_usage;
			try {
				app_usage = invoker.invoke(null, new Object[0]);
			} catch (final IllegalAccessException | InstantiationException e) {
				throw new RuntimeException(e);
			} catch (final InvocationTargetException e) {
				throw e.getTargetException();
			}
			if (app_usage != null) Hacks.appUsageHandlers.forKey("auto-hibernation").accept(app_usage);
		} catch (final Throwable ignored) {}

		// Only one package is opened per call, and HashSet iteration order decides which one.
		final Uri pkg = pendingPackages.iterator().next();
		settingsOpened = true;

		if (! PackageUris.hasNoFragment(pkg)) {
			mainHandler.removeCallbacksAndMessages(handlerToken);
			// Tagged with handlerToken and placed 200 ms out, replacing any earlier task with that
			// token; onDestroy removes it.
			mainHandler.postAtTime(new ConnectionFailureTask(5, this, pkg, false), handlerToken,
					SystemClock.uptimeMillis() + 200);
		}

		final Intent intermediate = new Intent(this, HibernationLaunchpad.class);
		// The scheme is checked before its scheme-specific part is used as the package name.
		PackageUris.checkPackageScheme(pkg);
		final Intent real_intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
				.setData(Uri.fromParts("package", pkg.getSchemeSpecificPart(), null))
				.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Targets accepted by hasNoFragment are limited to launcherComponent's package; the rest
		// go to the "android" settings component.
		if (PackageUris.hasNoFragment(pkg)) real_intent.setPackage(launcherComponent != null ? launcherComponent.getPackageName() : null);
		else real_intent.setComponent(settingsComponent);
		// NEW_TASK is required to start an activity from a service, and the launchpad forwards the
		// settings intent.
		startActivity(intermediate.putExtra(Intent.EXTRA_INTENT, real_intent)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}

	/**
	 * Armed for 10000 ms when automations are pending and cancelled in onDestroy.
	 */
	public final DispatchRunnable keyguardTimeout = new DispatchRunnable(this, 12);

	public final HibernationReceiver packageReceiver = new HibernationReceiver(this, 1);
	public final HibernationReceiver screenOffReceiver = new HibernationReceiver(this, 2);

	/**
	 * Set when a settings page is launched; tells onDestroy to remove the launchpad and settings
	 * tasks.
	 */
	public boolean settingsOpened;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public PowerManagerWrapper hibernationStore;
	public FirebaseCollectionManager keyguardHelper;
	public Looper looper;
	public Handler workHandler;

	public int retryCount;
	/**
	 * Set by the failure paths and reported in onDestroy.
	 */
	public String failureReason;
	public ComponentName launcherComponent;
	/**
	 * A set, so duplicate URIs in one request collapse to one entry.
	 */
	public final HashSet<Uri> pendingPackages = new HashSet<>();

	/**
	 * Static, so one lookup serves every instance in the process.
	 */
	public static ComponentName settingsComponent;
	public static final Object handlerToken = new Object();
}
