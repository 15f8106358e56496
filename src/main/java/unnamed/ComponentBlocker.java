package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

/** The components blocked (cut off) per package, kept disabled while the package hibernates. */
public final class ComponentBlocker {
	public final Context context;
	public final SharedPreferences prefs;

	public ComponentBlocker(final Context context) {
		this.context = context;
		// Blocked class names are stored as one string set per package key in this file.
		this.prefs = context.getSharedPreferences("blocked_components", Context.MODE_PRIVATE);
	}

	/** Components never to block: the sources name none. */
	public static final Set<ComponentName> NON_BLOCKABLE_COMPONENTS = Collections.emptySet();

	public static String getBlockKey(final Uri pkg) { return PackageUris.toTag(pkg); }

	public boolean canChangeComponentState() {
		// True with the permission, or outside non-root mode, where "pm" in the root shell can
		// make the change instead.
		return PermissionChecker.checkSelfPermission(context, "android.permission.CHANGE_COMPONENT_ENABLED_STATE") == PackageManager.PERMISSION_GRANTED
				|| ! PackageChecker.isNonRootMode(context);
	}

	/** @return the class names of the blocked components of this package */
	public Set<String> getComponents(final Uri pkg) {
		// A missing key gives an immutable empty set. Never modify the returned set.
		final Set<String> components = prefs.getStringSet(getBlockKey(pkg), null);
		return components != null ? components : Collections.emptySet();
	}

	/** Sets the component's enabled state directly when permitted, else by "pm" in the root shell; then runs onSuccess or onFailure. */
	public void setComponentState(final Uri pkg, final ComponentName component, final int state, final int flags,
								  final Runnable onSuccess, final Runnable onFailure) {
		boolean done;
		// With the permission the package manager changes the state in-process; a RuntimeException
		// counts as a failure.
		if (PermissionChecker.checkSelfPermission(context, "android.permission.CHANGE_COMPONENT_ENABLED_STATE") == PackageManager.PERMISSION_GRANTED) try {
			context.getPackageManager().setComponentEnabledSetting(component, state, flags);
			done = true;
		} catch (final RuntimeException e) {
			done = false;
		} else {
			// Any state other than disabled or enabled maps to "pm default-state".
			final String verb = state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ? "disable" : state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? "enable" : "default-state";
			// Null output from the root shell means failure; any list, even an empty one, means
			// success.
			final List<String> out = RootShell.runRootCommands("pm " + verb + " --user " + PackageUris.getUserId(pkg) + " " + component.flattenToShortString());
			done = out != null;
		}
		// The chosen callback runs on the calling thread, after the attempt; either callback may
		// be null.
		final Runnable next = done ? onSuccess : onFailure;
		if (next != null) next.run();
	}

	/** Restores the component's default state; when done it is no longer listed as blocked. */
	public void unblock(final Uri pkg, final String className, final Runnable done) {
		final String key = getBlockKey(pkg);
		// Flags 0 omits DONT_KILL_APP. On failure done still runs, but the component stays listed
		// as blocked.
		setComponentState(pkg, new ComponentName(PackageUris.getPackageName(pkg), className), PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0, () -> {
			final Set<String> stored = prefs.getStringSet(key, null);
			if (stored != null) {
				// Copies the set first, because the set from getStringSet must not be changed in
				// place.
				final Set<String> left = new HashSet<>(stored);
				left.remove(className);
				// Removes the key once no class is left, so getComponents then returns the empty
				// set.
				if (left.isEmpty()) prefs.edit().remove(key).apply();
				else prefs.edit().putStringSet(key, left).apply();
			}
			if (done != null) done.run();
		}, done);
	}
}
