package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.UserHandle;
import android.os.UserManager;

import com.rennotix.greenify.R;
import com.rennotix.greenify.utils.ReflectionHandles;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Objects;

/** Helper class to interact with Island */
public abstract class IslandHelper {

    /**
     * Does nothing if the user is neither UserHandles.MY_USER_HANDLE nor currently running. The package
     * names are joined into one comma-separated part, so ["a.b", "c.d"] becomes "a.b,c.d". The
     * request counts as cross-user whenever the user differs from this process's own user.
     */
    public static void freezePackages(final Context context, final UserHandle user, final List<String> packages, final boolean hide) {
        if (! UserHandles.MY_USER_HANDLE.equals(user) && ! isUserActive(context, user)) return;
        dispatchIntent(context, ! android.os.Process.myUserHandle().equals(user),
                new Intent("com.rennotix.island.action.FREEZE").setData(Uri.fromParts("packages", String.join(",", packages), null))
                        .putExtra("always", hide));
    }

    /**
     * Apps in the current user are looked up through PackageManager, and apps in other users
     * through LauncherApps. Returns null when the package is not found or the URI yields no user
     * handle.
     */
    public static ApplicationInfo getApplicationInfo(final Context context, final Uri app, final int flags) {
        final String packageName = PackageUris.getPackageName(app);
        final boolean inCurrentUser = PackageUris.isInCurrentUser(app);
        ApplicationInfo info = null;
        if (inCurrentUser) {
            try {
                return context.getPackageManager().getApplicationInfo(packageName, flags);
            } catch (final PackageManager.NameNotFoundException e) { return null; }
        }
        final UserHandle user = PackageUris.getUserHandle(app);
        if (user != null) {
            final LauncherApps la = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            Objects.requireNonNull(la);
            try {
                info = la.getApplicationInfo(packageName, flags, user);
            } catch (final PackageManager.NameNotFoundException ignored) {}
        }
        return info;
    }

    /** @return the first profile other than the current user, or null if none */
    public static UserHandle getOtherProfile(final Context context) {
        // A missing UserManager is treated as having no other profile.
        final UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (um == null) return null;
        for (final UserHandle profile : um.getUserProfiles())
            if (! profile.equals(android.os.Process.myUserHandle())) return profile;
        return null;
    }

    /**
     * Changes the given intent in place by setting its package or component. Cross-user requests
     * go only to the first resolved activity from the system package "android". If there is no
     * such activity, nothing is started and nothing is reported.
     */
    public static void dispatchIntent(final Context context, final boolean crossUser, final Intent intent) {
        if (! crossUser) {
            startIntentSafely(context, intent.setPackage("com.rennotix.island"));
            return;
        }
        final List<ResolveInfo> candidates = context.getPackageManager().queryIntentActivities(intent, 0);
        if (candidates.isEmpty()) return;
        for (final ResolveInfo candidate : candidates) {
            final ActivityInfo activity = candidate.activityInfo;
            if ("android".equals(activity.packageName)) {    // Only the activity provided by the system package
                startIntentSafely(context, intent.setComponent(new ComponentName(activity.packageName, activity.name)));
                break;
            }
        }
    }

    /**
     * Returns false only when no activity matches; any other exception reaches the caller.
     */
    public static boolean startIntentSafely(final Context context, final Intent intent) {
        try {
            // Activity contexts start the intent for a result with request code 0, and no "caller"
            // extra is added.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                // The caller PendingIntent is built on first use and then reused. It is immutable
                // and targets packageIntent, so the receiver can tell which app sent the request.
                if (callerIntent == null)
                    callerIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
                            packageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // A non-Activity context has no task of its own, so NEW_TASK is required.
                intent.putExtra("caller", callerIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (final ActivityNotFoundException e) { return false; }
	}

    /** Whether Island is installed: the system knows its freeze permission. */
    public static boolean isInstalled(final Context context) {
        try {
            context.getPackageManager().getPermissionInfo("com.rennotix.island.permission.FREEZE_PACKAGE", 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) { return false; }
    }

    public static boolean isFrozen(final Application context, final Uri app) {
        final LauncherApps la = Objects.requireNonNull((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE));
        final String packageName = PackageUris.getPackageName(app);
        final UserHandle user = PackageUris.getUserHandle(app);
        // MATCH_UNINSTALLED_PACKAGES also matches packages the system reports as uninstalled for
        // that user.
        final ApplicationInfo ai; try {
            ai = la.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES, user);
        } catch (final PackageManager.NameNotFoundException e) { return false; }
        if (ai == null) return false;
        final Boolean frozen = getFrozenFlag(ai);
        // A missing package, a null info or an unreadable flag all count as not frozen.
        return frozen != null && frozen;
    }

    /**
     * Returns one of three values: null when privateFlags cannot be read, otherwise bit 0. For
     * example, 0x5 gives true and 0x4 gives false.
     */
    public static Boolean getFrozenFlag(final ApplicationInfo info) {
        final Integer flags = (Integer) ReflectionHandles.applicationPrivateFlags.get(info);
        return flags != null ? (flags & 1) != 0 : null;    // Lowest bit marks the app as frozen
    }

    public static boolean isProfileOwner(final Context context) {
        final DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // True only if com.rennotix.island is profile owner of the calling user. Also false when
        // the service is unavailable.
        return dpm != null && dpm.isProfileOwnerApp("com.rennotix.island");
    }

    public static boolean isUserActive(final Context context, final UserHandle user) {
        final UserManager um = context.getSystemService(UserManager.class);
        Objects.requireNonNull(um);
        try {
            return um.isUserRunning(user);
        } catch (final RuntimeException e) {
            return ! um.isQuietModeEnabled(user);
        }
    }

    /** @return true if the permission is already granted; otherwise optionally asks for it (or reports that Island is too old) and returns false */
    public static boolean ensurePermission(final Context context, final String permission, final boolean request) {
        if (! checksEnabled) return true;
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return true;
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (final PackageManager.NameNotFoundException e) {    // Permission unknown to the system
            if (! request) return false;
            // The message is shown only when a request was asked for: a Snackbar for activities, a
            // toast otherwise.
            if (context instanceof Activity) Snackbars.make((Activity) context, 0, R.string.toast_island_version_too_low).show();
            else Toasts.show(context, R.string.toast_island_version_too_low);
            return false;
        }
        // Only an Activity can request a permission; other contexts just get false.
        if (! request) return false;
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            final ActionConsumer callback = new ActionConsumer(1, activity, permission);
            final FragmentManager fm = activity.getFragmentManager();
            // The permission is checked again for this pid and uid. If it is granted, the callback
            // receives 0 straight away instead of a request being shown.
            if (activity.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED)
                callback.accept(0);
            else fm.beginTransaction().add(new PermissionRequestFragment(permission, callback), null).commitAllowingStateLoss();
        }
        // Returns false even after a request starts; the outcome arrives through the callback.
        return false;
    }

    public static PackageManager getPackageManagerForUser(final Context context, final UserHandle user) {
		try {
			// For the UserHandles.MY_USER_HANDLE user, the own PackageManager serves directly.
			if (UserHandles.MY_USER_HANDLE.equals(user)) return context.getPackageManager();
			try {
				final StateCheck invoker = (StateCheck) ReflectionHandles.createPackageContextAsUser.value;
				// Builds a context for package "system" in the target user through reflection;
				// its PackageManager answers for that user. The invoked method's own exception
				// comes as it is: a NameNotFoundException gives null.
				final Context user_context = (Context) invoker.invoke(context, new Object[] { "system", 0, user });
				return user_context != null ? user_context.getPackageManager() : null;
			} catch (final Exception e) {
				if (e instanceof PackageManager.NameNotFoundException) return null;
				throw e;
			}
		} catch (final Throwable t) {
			throw sneakyRethrow(t);    // Passes on the invoked method's own exceptions unchanged
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

    /** @return true for an app in a profile Island manages (another user, or this one when Island owns it) */
    public static boolean isManaged(final Context context, final Uri app) {
        return ! PackageUris.isCurrentUser(app) || isProfileOwner(context);
    }

    /** @return true when the installed Island declares the freeze permission this app asks for */
    public static boolean isCompatible(final Context context) {
        try {
            context.getPackageManager().getPermissionInfo("com.rennotix.island.permission.FREEZE_PACKAGE", 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) { return false; }
    }

    /** @return true when Island is the device owner ("god mode"), so it can freeze apps of this user */
    public static boolean hasGodMode(final Context context) {
        final DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm != null && dpm.isDeviceOwnerApp("com.rennotix.island");
    }

    /** Asks Island to launch the app in its user. */
    public static void launch(final Context context, final Uri app) {
        dispatchIntent(context, ! PackageUris.isCurrentUser(app), new Intent("com.rennotix.island.action.LAUNCH")
                .setData(Uri.fromParts("package", PackageUris.getPackageName(app), null)));
    }

    /** Asks Island to unfreeze the app before another mode than deep hibernation applies to it. */
    public static void prepare(final Context context, final Uri app) {
        dispatchIntent(context, ! PackageUris.isCurrentUser(app), new Intent("com.rennotix.island.action.UNFREEZE")
                .setData(Uri.fromParts("package", PackageUris.getPackageName(app), null)));
    }

    /** Points the intent at the system's cross-profile forwarder, as cross-user dispatches go. */
    public static void adjustIntent(final PackageManager pm, final Intent intent) {
        for (final ResolveInfo candidate : pm.queryIntentActivities(intent, 0))
            if ("android".equals(candidate.activityInfo.packageName)) {
                intent.setComponent(new ComponentName(candidate.activityInfo.packageName, candidate.activityInfo.name));
                return;
            }
    }

	/**
	 * Assigned on the first non-Activity start and shared by all later starts.
	 */
	public static PendingIntent callerIntent;
    public static final Intent packageIntent = new Intent().setPackage("com.rennotix.greenify");
    public static final boolean checksEnabled = true;
}
