/*
 * Runs a service that processes system event-log entries, and only runs while the process belongs
 * to user handle zero and holds READ_LOGS. The constructor builds a TaskQueue with its own handler
 * thread and the names of three event tags. onCreate registers the package receiver and fills the
 * three-slot tables. Each intent or revive checks the permission again, starts a background
 * WakeupTask, and may schedule a second one on the main thread. onDestroy cancels that pending
 * work, unregisters the receiver and runs a last WakeupTask before pendingStarts is cleared.
 */
package com.rennotix.greenify.wakeup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.UserManager;
import android.util.EventLog;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AppStateTracker;
import unnamed.CallbackAdapter;
import unnamed.ConfigDispatcher;
import unnamed.BlockerRules;
import unnamed.FeatureStatus;
import unnamed.GuardianService;
import unnamed.LazyValue;
import unnamed.LazyValues;
import unnamed.PermissionChecker;
import unnamed.ScreenOffReceiver;
import unnamed.SizedCollection;
import unnamed.StringUtils;
import unnamed.TaskQueue;
import unnamed.WakeupCache;
import unnamed.WakeupTask;

/**
 * Monitor for system wakeup logs
 */
public class WakeupMonitor extends GuardianService {

	public static final LazyValue
			eventTagFirst = LazyValues.of(new ConfigDispatcher(20)),
			eventTagSecond = LazyValues.of(new ConfigDispatcher(21));

	/**
	 * The user check runs first, so a nonzero user handle reports SECONDARY_USER even when
	 * READ_LOGS is granted. A result of 0 from the permission check means granted.
	 */
	public static FeatureStatus getStatus(final Context context) {
		if (android.os.Process.myUserHandle().hashCode() != 0) return FeatureStatus.SECONDARY_USER;
		if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_LOGS") == 0) return FeatureStatus.PERMITTED;
		return FeatureStatus.NOT_PERMITTED;
	}

	/**
	 * Uses startForegroundService, so the started service must enter the foreground soon after it
	 * starts.
	 */
	public static void toggleService(final Context context) {
		if (getStatus(context).isEnabled())
			context.startForegroundService(new Intent(context, WakeupMonitor.class));
		else context.stopService(new Intent(context, WakeupMonitor.class));
	}

	public final TaskQueue eventProcessor;
	public final ScreenOffReceiver receiver = new ScreenOffReceiver(this, 10);
	public final Handler handler;

	public volatile WakeupCache pendingStarts = new WakeupCache(0);
	public final Map[] componentEvents = new HashMap[3];
	public final Map[] actionEvents = new HashMap[3];
	public final SizedCollection[] componentActions = new SizedCollection[3];
	public final Set[] resolvedActions = new HashSet[3];
	public final SparseArray uidPackagesCache = new SparseArray<>();
	public int lastEventTag = -1;
	public AppStateTracker recorder;

	public long lastIntentTime = 0;
	public int columnOffset = -1;
	public String lastEventData;
	public UserManager userManager;

	public WakeupMonitor() {
		// The third tag id is fixed, while the first two come from lazily evaluated config values,
		// unboxed here as Integer.
		final int[] eventTagIds = { (Integer) eventTagFirst.get(), (Integer) eventTagSecond.get(), 47336449 };
		final CallbackAdapter callback = new CallbackAdapter(this);
		final TaskQueue processor = new TaskQueue();
		// The second argument is the thread's priority.
		processor.thread = new HandlerThread("Event-Processor", 10);
		// tagNames keeps the same order as eventTagIds, so index k names the tag at index k.
		processor.tagNames = new ArrayList<>(eventTagIds.length);
		for (final int tag : eventTagIds) {
			String tagName = EventLog.getTagName(tag);
			final ArrayList tagNames = (ArrayList) processor.tagNames;
			if (tagName == null) tagName = StringUtils.concatWithInt("[", tag, "]");	// Unregistered tag, fall back to its numeric id
			tagNames.add(tagName);
		}
		processor.payload = callback;
		eventProcessor = processor;
		// Bound to the main looper, so tasks posted here run on the UI thread, not on the
		// event-processor thread.
		handler = new Handler(Looper.getMainLooper());
	}

	public final void startEventProcessing() {
		// READ_LOGS can be revoked while the service lives, so it is checked again on every start
		// and the service stops itself if it is gone.
		if (PermissionChecker.checkSelfPermission(this, "android.permission.READ_LOGS") != 0) {
			stopSelf();
			return;
		}
		new Thread(new WakeupTask(this, 1)).start();
		// The delay is 10 * 60 * 1000 = 600000 ms, or ten minutes. onDestroy removes it if the
		// service dies first.
		if (BlockerRules.checkFeatureMode(this).isEnabled()) handler.postDelayed(new WakeupTask(this, 2), 10 * 60 * 1000);
	}

	@Override public final boolean shouldRun() { return getStatus(this).isEnabled(); }
	@Override public final void onRevive() { startEventProcessing(); }
	@Override public final void onHandleIntent(final Intent intent) { startEventProcessing(); }

	@Override public final void onCreate() {
		super.onCreate();
		recorder = new AppStateTracker(this);
		final IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_RESTARTED);
		filter.addAction("com.rennotix.greenify.action.PACKAGE_HIBERNATED");
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Setting a data scheme means this filter matches only intents that carry a package: URI.
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
		// ACTION_EXTERNAL_APPLICATIONS_AVAILABLE carries no data URI, so it would not match the
		// scheme-restricted filter and is registered on its own filter.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE));

		// The field arrays hold nulls until these loops run, so nothing may index them before
		// onCreate.
		for (int i = 0; i < componentEvents.length; i++) componentEvents[i] = new HashMap<>();
		for (int i = 0; i < actionEvents.length; i++) actionEvents[i] = new HashMap<>();
		for (int i = 0; i < componentActions.length; i++) componentActions[i] = new SizedCollection();
		for (int i = 0; i < resolvedActions.length; i++) resolvedActions[i] = new HashSet<>();
	}

	@Override public final void onDestroy() {
		// Passing null removes every pending callback, including the delayed WakeupTask.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(receiver);
		new Thread(new WakeupTask(this, 0)).start();
		pendingStarts.clear();
		super.onDestroy();
	}

	/**
	 * Maps the literal string "NULL" to null. For example, values {"a", "NULL"} gives "a" for
	 * index 0 and null for index 1. A non-String element throws ClassCastException.
	 */
	public static String getField(final int index, final Object[] values) {
		final String string = (String) values[index];
		return "NULL".equals(string) ? null : string;
	}
}
