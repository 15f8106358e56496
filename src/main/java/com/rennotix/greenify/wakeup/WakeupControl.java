/*
 * Blocks an app's wake-up operations and undoes those blocks. cutOff first tries an intent-based
 * cut-off through IntentCutoff when the call is real, an intent exists and the engine is
 * available. If that is not tried or fails, it falls back to applying a component state through
 * ComponentStateStore, recording the class name under a per-package preference key. restoreWakeup
 * reverses both paths for a package, and release dismisses any open progress dialog.
 */
package com.rennotix.greenify.wakeup;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.lifecycle.c;
import androidx.lifecycle.e;

import com.rennotix.greenify.R;
import com.rennotix.greenify.engine.data.EngineDataStore;
import com.rennotix.greenify.pro.GreenifySettings;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import unnamed.AlertDialogs;
import unnamed.Analytics;
import unnamed.AnalyticsEvent;
import unnamed.AppContext;
import unnamed.ComponentStateStore;
import unnamed.ControlTask;
import unnamed.CutoffCommitTask;
import unnamed.IntentCutoff;
import unnamed.LazySupplier;
import unnamed.LazySuppliers;
import unnamed.ModeSupplier;
import unnamed.Releasable;
import unnamed.ResultForwarder;
import unnamed.RuntimeExceptionStore;
import unnamed.StateAppliedCallback;
import unnamed.StateFailedCallback;
import unnamed.WakeupRecords;
import unnamed.WakeupTypes;

/** Cuts off and restores app wake-ups, either by intent or by component state. */
public class WakeupControl implements Releasable {

	public final void restoreWakeup(final Uri pkg_uri, final IntentCutoff.Mode mode) {
		// The package name is the URI's scheme-specific part, so "package:com.example" gives
		// "com.example".
		final String pkg = pkg_uri.getSchemeSpecificPart();
		// Loading first makes the removal below check the stored entries rather than an empty
		// state.
		cutoffManager.ensureLoaded();
		// The preference key is removed only when the package had an entry, and the commit runs on
		// AsyncTask's executor instead of the calling thread.
		if (cutoffManager.state.entries.remove(pkg) != null) {
			final SharedPreferences.Editor editor = cutoffManager.prefs.edit().remove(pkg);
			AsyncTask.execute(new CutoffCommitTask(1, cutoffManager, mode, editor));
		}

		if (cutoffStore.isSupported()) {
			final String key = ComponentStateStore.keyOf(pkg_uri);
			// A URI with no key has no recorded components, so there is nothing to restore.
			if (key == null) return;
			final Set<String> names = cutoffStore.prefs.getStringSet(key, null);
			// Each recorded class is restored with a null callback, so no completion is reported.
			if (names != null && ! names.isEmpty()) for (final String clazz : names)
				cutoffStore.restoreState(pkg_uri, clazz, null);
		}
	}

	public WakeupControl(final AppContext context, final e lifecycle, final EngineDataStore store) {
		this.context = context;
		this.lifecycle = lifecycle;
		cutoffManager = new IntentCutoff(context, new RuntimeExceptionStore(store, 1));
		cutoffStore = new ComponentStateStore(context);
	}

	@Override public final void release() {
		// Nulling the field makes a second call do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public final void cutOff(final Uri uri, final WakeupRecords.Entry op, final boolean real, final boolean broadcast,
						final Consumer<Boolean> on_done) {
		final Intent issue_intent;
		// For a broadcast cut-off, a copy drops package and component so the intent matches more
		// widely, while op.intent itself is left as it was.
		if (broadcast) issue_intent = new Intent(op.intent).setPackage(null).setComponent(null);
		else issue_intent = op.intent;

		// The intent path is tried only for a real call with an intent and an available engine;
		// otherwise the component fallback is used.
		final boolean first_try = real && issue_intent != null && cutoffManager.isAvailable();
		// The logged target is the intent URI on the intent path, otherwise the short component
		// name such as "com.example/.Alarm".
		final String target = first_try ? issue_intent.toUri(0) : op.component != null ? op.component.flattenToShortString() : null;
		if (target == null) throw new IllegalArgumentException("No target to cut-off");
		final AnalyticsEvent event = Analytics.get().event(first_try ? (broadcast ? "wakeup_block_broad" : "wakeup_block") : "wakeup_cutoff");
		event.with(first_try ? "intent" : "component", target);
		event.send();

		boolean succeeded;
		if (first_try) {    // Intent-based cut-off is tried first.
			// Types 6 and 8 go to a package-level cut-off, type 3 to a component-level one (given
			// a null component when broadcasting), and any other type counts as not succeeded.
			final boolean has_type_intent = op.type == 6 || op.type == 8;
			if (has_type_intent) succeeded = cutoffManager.cutOffPackage(context, uri.getSchemeSpecificPart(), issue_intent,
					op.data, real, lazyCutoffPolicy.get());
			else if (op.type == 3) succeeded = cutoffManager.cutOffComponent(context, broadcast ? null : op.component, issue_intent,
					op.data, real, lazyCutoffPolicy.get());
			else succeeded = false;
		} else succeeded = false;

		// Only this path calls on_done directly; the fallback passes it on through
		// ResultForwarder.
		if (succeeded) {
			sendStateChangedBroadcast();
			if (on_done != null) on_done.accept(true);
		} else if (op.component != null && cutoffStore.isSupported()) {                // Intent cut-off not done, fall back to component state.

			// Types other than 4 and 6 are logged as unsupported before the fallback runs.
			if (op.type != 4 && op.type != 6) {
				final AnalyticsEvent event2 = Analytics.get().event("rules_unsupported");
				event2.with("cause", WakeupTypes.nameOf(op.type));
				event2.with("component", op.component.flattenToShortString());
				event2.send();
			}
			final String class_name = op.component.getClassName();
			final ResultForwarder callback = new ResultForwarder(this, on_done);
			final ComponentName component = new ComponentName(uri.getSchemeSpecificPart(), class_name);
			// An excluded component is skipped entirely, and on_done is not called then.
			if (cutoffStore.isSupported() && ! ComponentStateStore.excludedComponents.contains(component)) {
				final String key = ComponentStateStore.keyOf(uri);
				Objects.requireNonNull(key);
				final Set<String> stored = cutoffStore.prefs.getStringSet(key, null);
				// The stored set is copied because a set returned by getStringSet must not be
				// modified.
				final Set<String> names = stored == null ? new HashSet<>(1) : new HashSet<>(stored);
				names.add(class_name);
				// The editor is handed to the applied callback rather than committed here.
				final SharedPreferences.Editor editor = cutoffStore.prefs.edit().putStringSet(key, names);
				// With two classes already recorded plus a new one, count is 3; re-adding a
				// recorded class leaves it at 2.
				final int count = names.size();
				final String flat_name = component.flattenToShortString();
				cutoffStore.applyState(uri, component, 2, 2, new StateAppliedCallback(editor, flat_name, uri, count, callback),
						new StateFailedCallback(cutoffStore, flat_name, uri, count, callback));
			}
		} else {

			// Shown when neither path was possible: no intent cut-off succeeded and there is no
			// component, or component states are not supported.
			final AlertDialogs.Builder dialog = AlertDialogs.create(context, 0, R.string.dialog_labs_operation_failure_message);
			dialog.setListener(null);
			dialog.show();
		}
	}

	public final void sendStateChangedBroadcast() {
		// FLAG_RECEIVER_REPLACE_PENDING lets a newer broadcast replace one not yet delivered, and
		// setPackage limits delivery to this app.
		context.sendBroadcast(new Intent("CUTOFF_STATE_CHANGED").addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING).setPackage(context.getPackageName()));
	}

	public final ControlTask stateListener = new ControlTask(this, 6);

	/**
	 * Runs the same type mapping as cutOff, but with real set to false and Mode.PROBE, after
	 * checking the advanced cut-off feature and engine availability.
	 */
	public final boolean canCutOffIntent(final String pkg_name, final WakeupRecords.Entry op) {
		if (! GreenifySettings.Feature.WakeupCutoffAdvanced.isEnabled(context)) return false;
		if (! cutoffManager.isAvailable()) return false;

		if (op.intent == null) return false;
		final boolean has_type_intent = op.type == 6 || op.type == 8;
		if (has_type_intent) return cutoffManager.cutOffPackage(context, pkg_name, op.intent,
				op.data, false, IntentCutoff.Mode.PROBE);
		if (op.type == 3) return cutoffManager.cutOffComponent(context, op.component, op.intent,
				op.data, false, IntentCutoff.Mode.PROBE);
		return false;
	}

	public final Handler handler = new Handler();
	public final AppContext context;
	public final IntentCutoff cutoffManager;
	public final c lifecycle;

	/**
	 * The policy is wrapped in a lazy supplier and read through get() on each intent cut-off.
	 */
	public final LazySupplier<IntentCutoff.Mode> lazyCutoffPolicy = LazySuppliers.of(new ModeSupplier(this, 1));

	public final ComponentStateStore cutoffStore;
	public ProgressDialog progressDialog;
}
