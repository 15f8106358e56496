/*
 * Maintains per-package blocking rules for broadcasts and services, stores them in a private
 * SharedPreferences file, and turns them into XML rules files under the system's ifw directory.
 * checkService and checkBroadcast build a narrowed BlockerIntentFilter for an intercepted intent,
 * add it to the in-memory cache and store it as a prefixed intent URI. loadRules rebuilds the
 * cache from those strings. rebuildRules scans installed packages into the cache's indexes, writes
 * the white-list file into the app's files directory and calls installRules. installRules prepares
 * the target files through a root shell and then moves the generated files into place. Cache
 * readers call loadRules first, and the loaded flag prevents repeat loads until removeRule clears
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Process;
import android.os.RemoteException;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.ArraySet;
import android.util.SparseArray;
import android.util.Xml;

import com.rennotix.greenify.R;
import com.rennotix.greenify.engine.blocker.BlockerIntentFilter;
import com.rennotix.greenify.utils.ReflectionHandles;
import com.rennotix.greenify.utils.PackageManagerExt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import lombok.SneakyThrows;

/**
 * Holds the shared state: the context, the preference store, the package supplier, the second
 * rules source written to the black list, and the cache of parsed rules and component indexes.
 */
public final class BlockerRules {

	/**
	 * True when checkFeatureMode reports the feature as usable for this instance's context.
	 */
	public final boolean isModeEnabled() {
		return checkFeatureMode(context).isEnabled();
	}

	/**
	 * Returns NONE unless the app is in non-root mode and lacks UPDATE_CONFIG; only in that case
	 * is a status with code 3, FALSE and the incompatibility message returned.
	 */
	public static FeatureStatus checkFeatureMode(final Context context) {
		if (! PackageChecker.isNonRootMode(context)) return FeatureStatus.NONE;
		if (PermissionChecker.check(context, "android.permission.UPDATE_CONFIG") == PackageManager.PERMISSION_GRANTED) return FeatureStatus.NONE;
		return new FeatureStatus(3, Boolean.FALSE, Objects.requireNonNull(context.getString(R.string.feature_mode_incompatible)));
	}

	/**
	 * Registers a receiver for the self-check action, then sends an ordered broadcast of that
	 * action to this package's registered receivers only, starting with RESULT_OK; the final
	 * result receiver is given the registered receiver and the callback.
	 */
	public static void sendSelfCheck(final Context context, final Consumer callback) {
		final Intent intent = new Intent("com.rennotix.greenify.action.SELF_CHECK").setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY).setPackage(context.getPackageName());
		final CallbackReceiver selfCheckReceiver = new CallbackReceiver(new SelfCheckResponder(3), 8);
		context.registerReceiver(selfCheckReceiver, new IntentFilter("com.rennotix.greenify.action.SELF_CHECK"));
		context.sendOrderedBroadcast(intent, null, new CallbackReceiver(new SelfCheckCallback(1, context, selfCheckReceiver, callback), 8),
				null, Activity.RESULT_OK, null, null);
	}

	/**
	 * Prepares both target files through installRulesFile, and posts a failure and stops if either
	 * fails. Otherwise it posts stage 0; in root mode it writes the white list from this object
	 * and the black list from store, posting stage 1 on success or a failure on an IOException.
	 */
	public final void installRules(final RulesCallback callback) {
		final File rulesWhiteList = getRulesFile(RULES_WHITE), rulesBlackList = getRulesFile(RULES_BLACK);
		// The white list is prepared first, and because of the short-circuit the black list is not
		// attempted once the white list fails.
		if (! installRulesFile(context, rulesWhiteList) || ! installRulesFile(context, rulesBlackList)) {
			callback.handler.post(new FailureNotification(callback)); // Rules installation failure
			return; }
		callback.handler.post(new StageNotification(callback, 0));

		final boolean nonRoot = PackageChecker.isNonRootMode(context);
		final Handler handler = callback.handler;
		if (! nonRoot) {
			try {
				// writeRulesFile only generates content when no file of that name is waiting in
				// the files directory, so a white list already written there by rebuildRules is
				// moved as it is.
				writeRulesFile(RULES_WHITE, new RulesWriter(this, 8));
				writeRulesFile(RULES_BLACK, new RulesWriter(store, 9));
				handler.post(new StageNotification(callback, 1));
			} catch (final IOException e) {
				handler.post(new FailureNotification(callback)); } }
		else handler.post(new FailureNotification(callback));
	}

	/**
	 * Install rules file as official flattened rules to PMS.
	 *
	 * @param file the source rules
	 * @return true if everything is fine.
	 */
	@SneakyThrows
	public static boolean installRulesFile(final Context context, final File file) {
		if (PackageChecker.isNonRootMode(context)) { // Root shell is not used in this mode.
			return false;
		}

		// A file that is already writable needs no root setup, and the early true also skips the
		// permission adjustments below.
		if (file.canWrite()) return true;

		final String parent = file.getParent();
		final String loc = file.getAbsolutePath();
		final File parentFile = file.getParentFile();
		// A path without a parent directory can't be prepared, so it is logged and refused.
		if (parent == null || parentFile == null) {
			final EventLogger logger = (EventLogger) LoggerProvider.get();
			final EventBuilder event = new EventBuilder(logger, "rules_install_error_file");
			event.put("location", loc);
			event.send();
			return false;
		}
		// The shell steps run in order: create the directory if it is missing, give it to system
		// with mode 701 (owner rwx, no group access, others may only traverse), seed the file with
		// an empty rules element, then make it owned by this app's uid and group 1000 with mode
		// 644.
		final List<String> cmds = new ArrayList<>();
		if (! parentFile.exists()) cmds.add("mkdir " + parent);
		cmds.add("chown system:system " + parent);
		cmds.add("chmod 701 " + parent);
		cmds.add("echo \\<rules /\\>>" + loc); // Brackets are escaped to avoid them being interpreted by the shell.
		cmds.add("chown " + Process.myUid() + ":1000 " + loc);
		cmds.add("chmod 644 " + loc);
		// The SELinux check is called through a reflective handle; a null answer and a true answer
		// both add the relabel step, so an unknown state is handled as if SELinux were on.
		final Object contextRestricted = ((StateCheck) ReflectionHandles.isSELinuxEnabled.value).invoke(null, new Object[0]);
		final Boolean restricted = (Boolean) contextRestricted;
		if (restricted == null || restricted)
			cmds.add("chcon u:object_r:cache_file:s0 " + loc);

		// A null result means the root shell could not run the commands; any output is kept only
		// to attach to the error events below.
		final Iterable result = RootShell.execCommands("su", cmds.toArray(new String[0]));
		if (result == null) return false;

		// Join the shell output lines
		final String separator = String.valueOf('\n');
		final Iterator lines = result.iterator();
		final StringBuilder builder = new StringBuilder();
		if (lines.hasNext()) {
			builder.append(TextCallback.toText(lines.next()));
			while (lines.hasNext()) {
				builder.append(separator);
				builder.append(TextCallback.toText(lines.next()));
			}
		}
		final String msg = builder.toString();
		// Each check reports the first stage that failed, with the joined shell output attached,
		// and returns false.
		if (! parentFile.exists()) {
			final EventLogger logger = (EventLogger) LoggerProvider.get();
			final EventBuilder event = new EventBuilder(logger, "rules_install_error_dir");
			event.put("location", loc);
			event.put("content", msg);
			event.send();
			return false;
		} else if (! parentFile.canExecute()) {
			final EventLogger logger = (EventLogger) LoggerProvider.get();
			final EventBuilder event = new EventBuilder(logger, "rules_install_error_dir_access");
			event.put("location", loc);
			event.put("content", msg);
			event.send();
			return false;
		} else if (! file.exists()) {
			final EventLogger logger = (EventLogger) LoggerProvider.get();
			final EventBuilder event = new EventBuilder(logger, "rules_install_error_file");
			event.put("location", loc);
			event.put("content", msg);
			event.send();
			return false;
		} else if (file.canWrite()) {
			// Opening for append and closing at once tests access without altering the content; a
			// failure is only logged and the method continues.
			try {
				new FileOutputStream(file, true).close();
			} catch (final IOException e) {
				final EventLogger logger = (EventLogger) LoggerProvider.get();
				final EventBuilder event = new EventBuilder(logger, "rules_install_error_file_not_openable");
				event.put("location", loc);
				event.put("content", msg);
				event.send();
			}
		}

		// The group id is read through the hidden Libcore stat first and, if reflection fails or
		// returns null, through the public Os.stat; -1 marks that neither worked, which leads to
		// the 644 branch.
		int gid;
		stat: {
			try {
				final Object os = Class.forName("libcore.io.Libcore").getField("os").get(null);
				final Object stat_struct = os.getClass().getMethod("stat", String.class).invoke(os, loc);
				if (stat_struct != null) {
					gid = (Integer) stat_struct.getClass().getField("st_gid").get(stat_struct);
					break stat;
				}
			} catch (final InvocationTargetException | NoSuchFieldException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException | RuntimeException ignored) {}
			try {	// Fall back to the public stat method
				gid = Os.stat(loc).st_gid;
			} catch (final ErrnoException e) {
				gid = -1;
			}
		}
		// With group 1000 the file gets 0640 (owner read/write, group read); any other group also
		// needs read for others, 0644. A non-zero result from the reflective setPermissions falls
		// back to a root chmod, and only a null from that shell run makes the method return false.
		if (gid == 1000) {
			final Object[] args = new Object[] { loc, OsConstants.S_IRUSR | OsConstants.S_IWUSR | OsConstants.S_IRGRP, -1, -1 };
			final Object ret = ((StateCheck) ReflectionHandles.setPermissions.value).invoke(null, args);
			if ((Integer) ret != 0) {
				final EventLogger logger = (EventLogger) LoggerProvider.get();
				final EventBuilder event = new EventBuilder(logger, "rules_install_error_file_permission");
				event.put("location", loc);
				event.put("content", msg);
				event.send();
				if (RootShell.runRootCommands("chmod 640 " + loc) == null) return false;
			}
		} else {
			final Object[] args = new Object[] { loc, OsConstants.S_IRUSR | OsConstants.S_IWUSR | OsConstants.S_IRGRP | OsConstants.S_IROTH, -1, -1 };
			final Object ret = ((StateCheck) ReflectionHandles.setPermissions.value).invoke(null, args);
			if ((Integer) ret != 0 && RootShell.runRootCommands("chmod 644 " + loc) == null) return false;
		}
		return true;
	}

	static final String RULES_WHITE = "gib.xml";
	static final String RULES_BLACK = "grx.xml";

	/**
	 * Resolves to ANDROID_DATA (or /data when it is unset) plus system/ifw/name, e.g.
	 * /data/system/ifw/gib.xml.
	 */
	public static File getRulesFile(final String name) {
		return new File(new File(new File(Optional.ofNullable(System.getenv("ANDROID_DATA")).orElse("/data"), "system"), "ifw"), name);
	}

	/**
	 * Builds the XML in the app's files directory under the same name, then moves it over the
	 * target; when the move throws, the file is copied with cp as root instead.
	 */
	public final void writeRulesFile(final String name, final RulesWriter generator) throws IOException {
		final File file = getRulesFile(name);
		final File tmp = new File(context.getFilesDir(), name);
		// Generation is skipped when a file of that name already exists, so a file prepared
		// earlier, as rebuildRules does for the white list, is installed unchanged.
		if (! tmp.exists()) try (final FileOutputStream out = new FileOutputStream(tmp, WriteModes.NONE.contains(FileWriteMode.APPEND)); final OutputStream os = new BufferedOutputStream(out)) {
			final XmlSerializer serializer = Xml.newSerializer();
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.setOutput(os, "utf-8");
			// The generator writes only the child elements; the root rules tags around them come
			// from here.
			serializer.startTag(null, RULES_ROOT);
			generator.write(serializer);
			serializer.endTag(null, RULES_ROOT);
			serializer.endDocument();
		}
		try {
			FileMover.move(tmp, file);
		} catch (final IOException e) {																				// Fall back to copying as root
			RootShell.execCommands("su", "cp " + tmp.getCanonicalPath() + " " + file.getCanonicalPath()); }
	}
	private static final String RULES_ROOT = "rules";
	static { "<rules>".getBytes(); "</rules>".getBytes(); }

	/** Returns null if there are no rules for the package */
	public final Rules findRules(final String packageName) {
		loadRules();
		// A null package looks up the "*" entry. A Rules object whose broadcast and service sets
		// are both empty counts as no rules; loadRules creates such objects for entries that then
		// fail to parse.
		final Rules rules = (Rules) ((HashMap) cache.rulesByPackage).get(packageName != null ? packageName : RULES_FOR_ALL);
		return rules == null || (rules.broadcasts.isEmpty() && rules.services.isEmpty()) ? null : rules;
	}

	/**
	 * Rescans every package from the supplier into the cache indexes, writes the full white list
	 * plus a self-check broadcast rule, and hands off to installRules; only a write failure
	 * reports result 1 directly.
	 */
	public final void rebuildRules(final RulesCallback callback) {
		loadRules();
		final Collection<String> pkgs = packagesSupplier.get();
		final PackageManager pm = context.getPackageManager();
		for (final String pkg : pkgs) {
			final PackageInfo pi;
			try {
				pi = PackageManagerExt.getPackageInfoWithIntentFilters(pm, pkg, 33318);
			} catch (final PackageManager.NameNotFoundException ignored) { continue;
			} catch (final IOException | XmlPullParserException e) { continue; }
			// Disabled apps contribute nothing to the indexes.
			if (! pi.applicationInfo.enabled) continue;
			if (pi.services != null) for (final ServiceInfo service : pi.services) {
				if (! service.exported && PackageManagerExt.getIntentFilters(service).isEmpty()) {	// Skip private services unless protected by a system permission
					if (service.permission == null) continue;
					try {
						// The permission counts only if the "android" package declares it; an
						// unknown permission name also skips the service.
						if (! "android".equals(pm.getPermissionInfo(service.permission, 0).packageName)) continue;
					} catch (final PackageManager.NameNotFoundException e) { continue; }
				}
				((HashSet) cache.serviceComponents).add(new ComponentName(service.packageName, service.name).flattenToShortString());
				collectFilters(service, cache.serviceIndex, false);
			}
			// Receivers are indexed only when exported, and collectFilters strips protected and
			// C2DM actions from their filters.
			if (pi.receivers != null) for (final ActivityInfo receiver : pi.receivers) { if (! receiver.exported) continue;
				((HashSet) cache.receiverComponents).add(new ComponentName(receiver.packageName, receiver.name).flattenToShortString());
				collectFilters(receiver, cache.broadcastIndex, true); }
		}
		try {
			final File file = new File(context.getFilesDir(), RULES_WHITE);
			try (final FileOutputStream out = new FileOutputStream(file, WriteModes.NONE.contains(FileWriteMode.APPEND)); final OutputStream os = new BufferedOutputStream(out)) {
				final XmlSerializer serializer = Xml.newSerializer();
				serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
				serializer.setOutput(os, "utf-8");
				serializer.startTag(null, RULES_ROOT);
				cache.serialize(serializer);
				// This extra broadcast rule covers the same action that sendSelfCheck broadcasts,
				// and it has a null component.
				final BlockerIntentFilter ENABLE_SELF_CHECK = new BlockerIntentFilter(new IntentFilter("com.rennotix.greenify.action.SELF_CHECK"), true, null);
				serializer.startTag(null, "broadcast").attribute(null, "block", "true");
				RulesCache.serializeFilter(serializer, ENABLE_SELF_CHECK);
				serializer.endTag(null, "broadcast");
				serializer.endTag(null, RULES_ROOT);
				serializer.endDocument();
			}

			// installRules finds this file already present in the files directory, so it moves
			// this file instead of generating a new one.
			installRules(callback);
		} catch (final IOException e) {
			final EventLogger logger = (EventLogger) LoggerProvider.get();
			final EventBuilder event = new EventBuilder(logger, "rules_write_error");
			event.addException(e);
			event.send();
			callback.onResult(1 /* Failed to write rules */); }
	}

	/**
	 * Maps each stored string of the package (or of "*") through the key and value mappers. No
	 * stored set gives an empty map, and two strings that map to the same key make toMap throw
	 * IllegalStateException.
	 */
	public final Map parseRules(final String target_pkg) {
		final Set<String> entries = prefs.getStringSet(target_pkg != null ? target_pkg : RULES_FOR_ALL, null);
		if (entries == null) return Collections.emptyMap();
		return (Map) entries.stream().collect(Collectors.toMap(new RuleKeyMapper(23), new RuleValueMapper(this, 4)));
	}

	/**
	 * Returns false when the package has no set or the exact string is absent. Otherwise it stores
	 * a copy without that string, removes the key when the copy becomes empty, forces a reload,
	 * and runs the follow-up task in the background.
	 */
	public final boolean removeRule(final String target_pkg, final String hash, final RulesCallback callback) {
		final String package_name = target_pkg != null ? target_pkg : RULES_FOR_ALL;
		final Set<String> rules = prefs.getStringSet(package_name, null);
		if (rules == null) return false;
		// The set returned by getStringSet is copied rather than edited in place.
		final Set<String> new_rules = new ArraySet<>(rules);
		if (! new_rules.remove(hash)) return false;
		if (new_rules.isEmpty()) prefs.edit().remove(package_name).apply();
		else prefs.edit().putStringSet(package_name, new_rules).apply();

		// Clearing the flag makes loadRules rebuild the cache from the preferences, which already
		// hold the edit because apply updates the in-memory values at once.
		loaded = false;
		loadRules();
		AsyncTask.execute(new RuleRemovalTask(this, callback, package_name, hash));
		return true;
	}

	/**
	 * Rules are stored in the private preferences file "blocker", as one string set per package
	 * name or "*".
	 */
	public BlockerRules(final Context context, final Supplier<Collection<String>> packagesSupplier) {
		this.context = context;
		this.prefs = context.getSharedPreferences("blocker", Context.MODE_PRIVATE);
		this.packagesSupplier = packagesSupplier;
		this.store = new ComponentRuleManager(context);
	}

	/* Load existing rules from SharedPreferences */
	public final boolean loadRules() {
		// loaded is set before the work so that getOrCreateRules, which calls back into loadRules,
		// returns at once instead of recursing; the method returns true only when it actually
		// reloaded.
		if (loaded) return false;
		loaded = true;

		final PackageManager pm = context.getPackageManager();
		// The package list is fetched lazily, only when a key other than "*" has to be checked.
		final Supplier packages = LazyValues.of(packagesSupplier);
		((HashMap) cache.rulesByPackage).clear();

		for (final Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			final Object value = entry.getValue();
			final String pkg = entry.getKey();
			// Skips keys for packages that are not in the current list, and values that are not
			// sets.
			if (! RULES_FOR_ALL.equals(pkg) && ! ((Collection) packages.get()).contains(pkg) || ! (value instanceof Set))
				continue;
			for (final String action_target : (Set<String>) value) {
				// Each entry is a two-character prefix followed by an intent URI, e.g.
				// "B:#Intent;action=X;end" gives prefix "B:" and the URI after it; shorter strings
				// are skipped.
				if (action_target.length() < 2) continue;
				// The package's Rules object is created even if this entry then fails to parse.
				final Rules rules = getOrCreateRules(pkg);
				final Intent intent;
				IntentFilter origin = null;
				try {
					final String str = action_target.substring(2);
					// Intent.parseUri gives VIEW as the action when the URI names none, so the
					// check below clears it to keep a rule that was recorded without an action
					// free of VIEW.
					intent = Intent.parseUri(str, 0);
					if (Intent.ACTION_VIEW.equals(intent.getAction()) && ! str.contains("action=android.intent.action.VIEW;")) intent.setAction(null); // Drop the VIEW action unless explicitly present in the URI
				} catch (final URISyntaxException e) { continue; }
				final boolean systemSender;
				switch (action_target.substring(0, 2)) {
				case BROADCAST_PREFIX: {
					// Uses the same narrowing as checkBroadcast: the package's receivers,
					// restricted to the named class, supply the template only when exactly one
					// remains. For "*", or for zero or several matches, the filter is built from
					// the intent alone, and it is always stateful.
					final List<ResolveInfo> receivers = RULES_FOR_ALL.equals(pkg) ? null : pm.queryBroadcastReceivers(new Intent(intent).setPackage(pkg).setComponent(null), 576);
					final ComponentName component = intent.getComponent();
					if (receivers != null && component != null) receivers.removeIf(resolve -> ! component.getClassName().equals(resolve.activityInfo.name));
					final BlockerIntentFilter filter = receivers != null && receivers.size() == 1
							? buildFilter(receivers.get(0).filter, intent, true) : buildFilter(null, intent, true);
					if (filter != null) rules.broadcasts.add(filter);
					// Broadcast rules are rebuilt the same way checkBroadcast recorded them, so
					// the service-only steps below are skipped.
					continue; }
				// P: marks a rule recorded for a system-UID sender, which yields a non-stateful
				// filter; S: yields a stateful one.
				case PRIVATE_SERVICE_PREFIX: systemSender = true; break;
				case SERVICE_PREFIX: systemSender = false; break;
				default: continue;
				}
				// For a specific package, the resolved service filter becomes the template; with
				// no match and no explicit component, the intent is set to the package.
				if (! RULES_FOR_ALL.equals(pkg)) {
					final ResolveInfo info = pm.resolveService(new Intent(intent).setPackage(pkg), 64);
					if (info != null) origin = info.filter;
					else if (intent.getComponent() == null) intent.setPackage(pkg);
				}
				final BlockerIntentFilter filter = buildFilter(origin, intent, ! systemSender);
				if (filter != null) rules.services.add(filter);
			}
		}
		return true;
	}

	/**
	 * Returns the cached Rules for the key; on first use it creates one with empty broadcast and
	 * service sets and registers it.
	 */
	public final Rules getOrCreateRules(final String packageName) {
		loadRules();
		final RulesCache cache = this.cache;
		Rules rules = (Rules) ((HashMap) cache.rulesByPackage).get(packageName);
		if (rules == null) {
			rules = new Rules();
			rules.broadcasts = new HashSet<>();
			rules.services = new HashSet<>();
			((HashMap) cache.rulesByPackage).put(packageName, rules);
		}
		return rules;
	}

	/**
	 * UIDs below FIRST_APPLICATION_UID count as system without a lookup, e.g. 1000 is true at
	 * once, while 10123 goes to Uids.isSystem once and is then answered from the cache. The lookup
	 * runs outside the lock, so two threads may both compute it, and the later put wins.
	 */
	public final boolean isSystemUid(final int uid) {
		if (uid < 0) return false;
		if (uid < Process.FIRST_APPLICATION_UID) return true;
		Boolean cached;
		synchronized (systemUidCache) {
			cached = systemUidCache.get(uid);
		}
		if (cached == null) {
			cached = Uids.isSystem(context.getPackageManager(), uid);
			synchronized (systemUidCache) {
				systemUidCache.put(uid, cached);
			}
		}
		return cached;
	}

	/**
	 * Shared by all instances and guarded by synchronizing on itself.
	 */
	public static final SparseArray<Boolean> systemUidCache = new SparseArray<>();

	/**
	 * Sorts each intent filter of a component into the index. Action-only filters go into actions,
	 * filters with schemes go into schemeActions keyed by scheme, and all others, such as filters
	 * with types but no schemes, are kept whole in otherFilters.
	 */
	public static void collectFilters(final ComponentInfo component, final FilterIndex index, final boolean isBroadcast) {
		// The system service used for the protected-broadcast check is looked up lazily, at most
		// once per call.
		final Supplier services = LazyValues.of(new SystemServiceSupplier(3));
		for (final IntentFilter filter : PackageManagerExt.getIntentFilters(component)) {
			// For broadcasts, exclude protected broadcasts and C2DM actions
			if (isBroadcast && filter.countActions() > 0) {
				// Actions are removed from the filter object itself, and a broadcast filter left
				// without actions is skipped entirely.
				for (final Iterator<String> it = filter.actionsIterator(); it.hasNext();) {
					final String action = it.next();
					final Object service = services.get();
					if (c2dmActions.contains(action) || (service != null && (Boolean) ReflectionHandles.isProtectedBroadcast.newCall(action).on(service))) it.remove(); }
				if (filter.countActions() == 0) continue; }
			if (filter.countActions() > 0 && filter.countDataSchemes() == 0 && filter.countDataTypes() == 0) { // Index filters with actions only
				for (int i = 0; i < filter.countActions(); i ++) ((HashSet) index.actions).add(filter.getAction(i));
				continue; }
			if (filter.countDataSchemes() > 0) {
				// Each scheme gets a fresh actions iterator, so every scheme receives all of the
				// filter's actions, e.g. schemes http and https with action VIEW add VIEW under
				// both.
				for (int i = 0; i < filter.countDataSchemes(); i ++) {	// Index filters with data schemes by scheme
					final Iterator<String> actions = filter.actionsIterator();
					if (actions != null) {
						final Multimap schemeActions = index.schemeActions;
						final String scheme = filter.getDataScheme(i);
						final Iterable<String> actionIterable = () -> actions;
						if (actionIterable instanceof Collection) {
							final Collection collection = (Collection) actionIterable;
							if (! collection.isEmpty()) schemeActions.get(scheme).addAll(collection);
						} else if (actions.hasNext()) AppUtils.addAllFrom(schemeActions.get(scheme), actions);
					}
				}
				continue;
			}
			((ArrayList) index.otherFilters).add(filter);	// Keep other filters as they are.
		}
	}

	/** Actions excluded from broadcast rules */
	public static final List<String> c2dmActions = Arrays.asList(
			"com.google.android.c2dm.intent.RECEIVE",
			"com.google.android.c2dm.intent.REGISTRATION");

	/**
	 * Adjust actions, categories, types and schemes of the template to contain only those matching the intent.
	 */
	public static BlockerIntentFilter buildFilter(final IntentFilter template, final Intent intent, final boolean stateful) {
		if (template == null) {     // Build the filter from the intent itself
			final BlockerIntentFilter filter = new BlockerIntentFilter(stateful, intent.getComponent());
			if (intent.getAction() != null) filter.addAction(intent.getAction());
			final Set<String> categories = intent.getCategories();
			if (categories != null) for (final String c : categories) filter.addCategory(c);
			final Uri data = intent.getData();
			if (data != null) { final String sc = data.getScheme(); if (sc != null) filter.addDataScheme(sc); }
			return filter; }

		// With a template, the copy keeps an action only if it equals the intent's action: actions
		// {A, B} with intent action B leave {B}, while intent action C leaves none and null is
		// returned. A null intent action keeps every action.
		final BlockerIntentFilter filter = new BlockerIntentFilter(template, stateful, intent.getComponent());
		retainMatching(filter.actionsIterator(), intent.getAction());
		if (filter.countActions() == 0) return null;
		// Categories are kept only if the intent carries them, so an intent without categories
		// strips them all.
		if (filter.categoriesIterator() != null) {
			final Iterator<String> categories = filter.categoriesIterator();
			final Collection<String> wanted = intent.getCategories() == null ? Collections.emptyList() : intent.getCategories();
			while (categories.hasNext()) if (! wanted.contains(categories.next())) categories.remove();
		}
		// Types and schemes are narrowed the same way, but an empty result does not reject the
		// filter.
		retainMatching(filter.typesIterator(), intent.getType());
		retainMatching(filter.schemesIterator(), intent.getScheme());
		return filter;
	}

	/**
	 * Shortens the standard android.intent.action. prefix (22 characters) to an ellipsis and
	 * appends the short class name, e.g. android.intent.action.BOOT_COMPLETED for .Receiver gives
	 * "…BOOT_COMPLETED {.Receiver}".
	 */
	public static String describeIntent(final Intent intent) {
		final StringBuilder sb = new StringBuilder();
		if (intent.getAction() != null) {
			final String action = intent.getAction();
			sb.append(action.startsWith("android.intent.action.") ? "…" + action.substring(22) : action);
		}
		if (intent.getComponent() != null) sb.append(" {").append(intent.getComponent().getShortClassName()).append('}');
		return sb.toString();
	}

	/**
	 * Removes every candidate not equal to the reference; a null reference keeps all candidates,
	 * and a null iterator does nothing.
	 */
	public static void retainMatching(final Iterator<String> candidates, final String reference) {
		if (candidates == null) return;
		final ObjectPredicate matcher = reference == null ? Predicates.ALWAYS_TRUE : new PredicateAdapter(new IsEqualToPredicate(reference));
		Iterators.retainIf(candidates, matcher);
	}

	/**
	 * Builds a rule for a service intent and, when block is set, records it in memory and in the
	 * preferences; with block false it only reports whether no existing rule matches yet. The
	 * template comes from a query scoped to the package or, failing that, from the first manifest
	 * filter that matches the intent.
	 */
	public final boolean checkService(final Context context, final ComponentName component, final Intent intent, final int sender_uid, final boolean block, final RulesCallback callback) {
		final SharedPreferences prefs = this.prefs;
		IntentFilter origin = null;
		boolean resolved = false;
		if (component != null && intent.getAction() != null) {
			final Intent filter_intent = new Intent(intent).setComponent(null).setPackage(component.getPackageName());	// Query within the package of the component
			final List<ResolveInfo> services = context.getPackageManager().queryIntentServices(filter_intent, 64);
			if (! services.isEmpty()) {
				for (final ResolveInfo service : services)
					if (component.getClassName().equals(service.serviceInfo.name)) { origin = service.filter; resolved = true; break; }
			}
		}
		if (! resolved && component != null) try {		// Parse the manifest for services not resolved by query
			final PackageInfo pi = PackageManagerExt.getPackageInfoWithIntentFilters(context.getPackageManager(), component.getPackageName(), 516);
			if (pi.services != null) for (final ServiceInfo service : pi.services)
				if (component.getClassName().equals(service.name)) {
					for (final IntentFilter filter : PackageManagerExt.getIntentFilters(service)) if (filter.match(context.getContentResolver(), intent, true, "Rules") >= 0) { origin = filter; break; }
					if (origin != null) break; }
		} catch (final PackageManager.NameNotFoundException | IOException | XmlPullParserException ignored) {}	// Package not found or not parsable
		if (origin == null && intent.getComponent() == null && intent.getAction() == null) {		// Neither filter, component nor action to build the rule from
			final EventLogger logger = (EventLogger) LoggerProvider.get();
			final EventBuilder event = new EventBuilder(logger, "wakeup_blocker_unsupported_service");
			event.put("location", intent.toUri(0));
			event.send();
			return false;
		}
		// Intents from system UIDs produce non-stateful filters stored under P:; others produce
		// stateful filters stored under S:.
		final boolean systemSender = isSystemUid(sender_uid);
		// Without a component, the rule goes to the "*" entry.
		final String pkg = component != null ? component.getPackageName() : RULES_FOR_ALL;
		final BlockerIntentFilter filter = buildFilter(origin, intent, ! systemSender);
		// A template that keeps none of the intent's action yields null, and then nothing is
		// tested or stored, even in test mode.
		if (filter == null) return false;

		final Set<BlockerIntentFilter> rules = getOrCreateRules(pkg).services;
		boolean blocked = false;
		for (final BlockerIntentFilter rule : rules) {
			if (rule.match(context.getContentResolver(), intent, false, "Rules") >= 0) {
				blocked = true;
				break; } }
		if (! block) return ! blocked;     // Test only: true if no existing rule matches yet.

		rules.add(filter);

		// The stored set is copied and extended; a value of the wrong type is treated as absent
		// and replaced.
		Set<String> cRules = null; try {
			cRules = prefs.getStringSet(pkg, null); } catch (final ClassCastException ignored) {}	// Ignore the corrupted value
		final Set<String> new_rules;
		if (cRules == null) new_rules = new HashSet<>(1);
		else new_rules = new HashSet<>(cRules);
		// cloneFilter keeps only the fields used for matching, so extras never reach the stored
		// URI.
		final String uri = intent.cloneFilter().toUri(0);
		new_rules.add((systemSender ? PRIVATE_SERVICE_PREFIX : SERVICE_PREFIX) + uri);
		final SharedPreferences.Editor editor = prefs.edit().putStringSet(pkg, new_rules);
		// The editor and the callback are handed to a background task, and the in-memory rule is
		// already active at this point.
		AsyncTask.execute(new RuleCommitTask(this, callback, editor, 2));
		return true;
	}

	/**
	 * Records a broadcast rule for the given package (or "*" when it is null), with the same
	 * test-or-block contract as checkService; every broadcast filter is stateful.
	 */
	public final boolean checkBroadcast(final Context context, final String pkg, final Intent intent, final int sender_uid, final boolean block, final RulesCallback callback) {
		final SharedPreferences prefs = this.prefs;

		final ComponentName component = intent.getComponent();
		// An implicit broadcast from a system UID is refused and logged, never stored.
		if (component == null && isSystemUid(sender_uid)) {
			final EventLogger logger = (EventLogger) LoggerProvider.get();
			final EventBuilder event = new EventBuilder(logger, "wakeup_block_reject");
			event.putInt(sender_uid, "sender_uid");
			event.put("location", intent.toUri(0));
			event.send();
			return false;
		}

		final List<ResolveInfo> receivers = pkg == null ? null : context.getPackageManager().queryBroadcastReceivers(new Intent(intent).setPackage(pkg).setComponent(null), 576);
		if (receivers != null && component != null) receivers.removeIf(resolve -> ! component.getClassName().equals(resolve.activityInfo.name));  // Keep only the targeted receiver
		final String target = pkg != null ? pkg : RULES_FOR_ALL;
		// A template is used only when exactly one receiver remains; zero or several fall back to
		// a filter built from the intent.
		final BlockerIntentFilter filter = receivers != null && receivers.size() == 1
				? buildFilter(receivers.get(0).filter, intent, true) : buildFilter(null, intent, true);
		if (filter == null) return false;

		final Set<BlockerIntentFilter> rules = getOrCreateRules(target).broadcasts;
		boolean blocked = false;
		for (final BlockerIntentFilter rule : rules) {
			if (rule.match(context.getContentResolver(), intent, false, "Rules") >= 0) {
				blocked = true;
				break; } }
		if (! block) return ! blocked;     // Test only: true if no existing rule matches yet.

		rules.add(filter);

		Set<String> cRules = null; try {
			cRules = prefs.getStringSet(target, null); } catch (final ClassCastException ignored) {}	// Ignore the corrupted value
		final Set<String> new_rules;
		if (cRules == null) new_rules = new HashSet<>(1);
		else new_rules = new HashSet<>(cRules);
		// Stored with the B: prefix that loadRules dispatches on.
		new_rules.add(BROADCAST_PREFIX + intent.cloneFilter().toUri(0));
		final SharedPreferences.Editor editor = prefs.edit().putStringSet(target, new_rules);
		AsyncTask.execute(new RuleCommitTask(this, callback, editor, 1));
		return true;
	}

	/**
	 * Key for rules that apply regardless of package, used wherever the package is null.
	 */
	static final String RULES_FOR_ALL = "*";
	/**
	 * loadRules tells the rule kind by these prefixes, and it skips stored entries whose prefix
	 * matches none of them.
	 */
	private static final String BROADCAST_PREFIX = "B:";
	private static final String SERVICE_PREFIX = "S:";
	/** Service rule for intents sent by system UIDs */
	private static final String PRIVATE_SERVICE_PREFIX = "P:";

	public final Context context;
	public final Supplier<Collection<String>> packagesSupplier;
	public final SharedPreferences prefs;
	public final ComponentRuleManager store;
	/**
	 * Holds the parsed rules per package plus the component and filter indexes filled by
	 * rebuildRules; every reload clears rulesByPackage but leaves the indexes as they are.
	 */
	public final RulesCache cache = new RulesCache(2);
	/**
	 * Volatile, so a reset made by removeRule on one thread is seen by loadRules on another.
	 */
	public volatile boolean loaded;
}
