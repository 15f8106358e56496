/*
 * Stops chosen packages and wakes them again, working on package URIs whose scheme-specific part
 * is the package name; URIs with a fragment take a per-user path. hibernate force-stops each
 * package, through a reflective ActivityManager call when FORCE_STOP_PACKAGES is held and
 * otherwise through PopupHolder or batched su commands. It then moves the packages to the
 * restricted standby bucket, blocks their components, broadcasts a hibernated action to this app
 * and kills leftover processes. The stopped flag, read by isHibernating, is the hibernation test
 * that both hibernate and wakeup rely on. wakeup works in the reverse direction: it clears the
 * inactive state, unfreezes a package that is not installed for the user, and launches the app on
 * a virtual display; with no launcher activity it sends boot, connectivity and user-present
 * broadcasts through the shell until the stopped flag clears.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.SparseArray;

import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.utils.ReflectionHandles;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class AppHibernator {

    /**
     * Packages that canHibernate always refuses: the framework, this app's own packages and the
     * system UI.
     */
    public static final List<String> protectedPackages = Arrays.asList(
            "android", "com.rennotix.greenify", "com.rennotix.greenify.pro", "com.android.systemui");

    static {
        // The value is only looked up, not kept.
        try {
            // Resources.getSystem gives the framework resources, so the identifier resolves in the
            // android package; any Throwable, such as a missing resource, is swallowed so loading
            // the class cannot fail here.
            final Resources system = Resources.getSystem();
            system.getBoolean(system.getIdentifier("config_enableAutoPowerModes", "bool", "android"));
        } catch (final Throwable ignored) {}
    }

    /** @return false for protected packages, true for user apps or when system apps may be hibernated, otherwise null */
    public static Boolean canHibernate(final Context context, final ApplicationInfo app) {
        final String package_name = app.packageName;
        if (package_name == null) return Boolean.FALSE;
        if (protectedPackages.contains(package_name)) return Boolean.FALSE;
        // With neither system flag set the package is an ordinary user app; a package with only
        // FLAG_SYSTEM set falls through to the next check.
        if ((app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) return Boolean.TRUE;
        // A system app passes only when the feature level is at least 1 and the limited system
        // apps preference is on; otherwise null, not FALSE, lets callers tell an undecided system
        // app from a protected one.
        if (FeatureLevel.get(context, false) >= 1 && PreferenceKeys.SystemAppsLimited.isEnabled(context)) return Boolean.TRUE;
        return null;
    }

    /**
     * Needs both an unrestricted state from PackageChecker and the preference; wakeup uses this to
     * decide whether to clear the inactive state first.
     */
    public static boolean isShallowHibernationEnabled(final Context context) {
        return ! PackageChecker.isRestricted(context)
                && PreferenceKeys.ShallowHibernationByDefault.isEnabled(context);
    }

    /** @return the packages which are still not stopped afterwards */
    public static ArrayList<Uri> hibernate(final Context context, final List<Uri> packages) {
        // Presizes for two commands per package, so 3 packages reserve 6 slots, though this method
        // adds at most one am force-stop line per package.
        int commands_size_max = packages.size() * 2;
        final ArrayList<String> commands = new ArrayList<>(commands_size_max);
        // Holding FORCE_STOP_PACKAGES selects the reflective ActivityManager path; without it the
        // ActivityManager stays null and is never touched.
        final boolean privileged = PermissionChecker.checkSelfPermission(context, "android.permission.FORCE_STOP_PACKAGES") == PackageManager.PERMISSION_GRANTED;
        final ActivityManager am = privileged ? Objects.requireNonNull((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)) : null;
        for (final Uri app : packages) {
            final String package_name = PackageUris.getPackageName(app);
            if (privileged) try {
                // A fragment-free URI goes through forceStopPackage, and the continue skips the
                // per-user branch whether or not the reflective method was available.
                if (PackageUris.hasNoFragment(app)) {
                    final CallFactory forceStop = ReflectionHandles.forceStopPackage;
                    if (((StateCheck) forceStop.value).isAvailable()) forceStop.newCall(package_name).on(am);
                    continue;
                }
                // Multi-user
                if (PermissionChecker.checkSelfPermission(context, "android.permission.INTERACT_ACROSS_USERS_FULL") == PackageManager.PERMISSION_GRANTED) {
                    final CallFactory forceStopAsUser = ReflectionHandles.forceStopPackageAsUser;
                    if (((StateCheck) forceStopAsUser.value).isAvailable()) {
                        final int user = PackageUris.getUserId(app);
                        // A negative user id gets no call.
                        if (user >= 0) {
                            final Object[] args = {package_name, user};
                            final StateCheck method = (StateCheck) forceStopAsUser.value;
                            method.invoke(am, args);
                        }
                    }
                }
            } catch (final RuntimeException e) {
                ((EventLogger) LoggerProvider.getLogger()).logException("Failed to hibernate in privileged mode: " + app, e);
            }
            else if (Capacity.isSupported()) {
                for (final Uri pkg : packages) {
                    final String pn = PackageUris.getPackageName(pkg);
                    final int user = PackageUris.getUserId(pkg);
                    new PopupHolder("activity").run("force-stop", "--user", String.valueOf(user), pn);
                }
            } else {
                // Fallback path: one shell line per package is queued for a single su batch; for
                // example, user 0 and com.example.app become "am force-stop --user 0
                // com.example.app".
                final int user = PackageUris.getUserId(app);
                if (user >= 0) commands.add("am force-stop --user " + user + " " + package_name);
            }
        }
        // restrictStandbyBucket removes entries from packages in place, so the list passed in must
        // support removal, and the loop below then sees only the packages it kept.
        if (! PackageChecker.isRestricted(context)) {
            restrictStandbyBucket(context, packages);
        }

        // Execute any shell commands in batch.
        if (! commands.isEmpty() && ! PackageChecker.isRestricted(context)) {
            final String[] defaultArgs = RootShell.defaultArgs;
            // All queued force-stop lines go to RootShell in one call; when PackageChecker reports
            // restriction they are not run at all.
            RootShell.runRootCommands(commands.toArray(new String[0]));
        }

        // Components are blocked only when ComponentBlocker says it may change component state.
        final ComponentBlocker componentBlocker = new ComponentBlocker(context);
        final boolean canChangeComponentState = componentBlocker.canChangeComponentState();
        final ArrayList<Uri> suspended = new ArrayList<>();
        // Second pass: a package whose stopped flag is still clear goes into the returned list and
        // gets no further work, while stopped packages get component blocking, the broadcast and
        // the process kill.
        for (final Uri pkg : packages) {
            final ApplicationInfo app = IslandHelper.getApplicationInfo(context, pkg, 0);
            // A package that IslandHelper cannot resolve is neither reported nor processed.
            if (app == null) continue;
            if (! isHibernating(app)) {
                suspended.add(pkg);
                continue;
            }
            pkg.toString();
            if (canChangeComponentState) {
                for (final String component : componentBlocker.getComponents(pkg)) {
                    PackageUris.validate(pkg);
                    final String schemeSpecificPart = pkg.getSchemeSpecificPart();
                    // The component name pairs the package name from the URI with each component
                    // that ComponentBlocker lists for it.
                    componentBlocker.setComponentState(pkg, new ComponentName(schemeSpecificPart, component), 2, 2, null, null);
                }
            }

            // Notify our own receivers of the hibernation.
            final Intent intent = new Intent("com.rennotix.greenify.action.PACKAGE_HIBERNATED", pkg).setPackage(context.getPackageName());
            context.sendBroadcast(intent);

            // Kill the remaining processes of non-system apps via su.
            if (! PackageChecker.isRestricted(context) && (app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0 && app.uid % 100000 >= 10000) {
                // app.uid % 100000 is the app id within its user, and ids of 10000 and up are
                // applications: uid 1010123 gives 10123 and qualifies, while uid 1000 does not.
                int[] pids = AbstractForwarder.getPids(app.uid);
                // When getPids returns null nothing is killed; otherwise each pid except this
                // process becomes one "kill -9" line, and all of them run in a single su call.
                if (pids != null) {
                    ArrayList<String> kill_commands = new ArrayList<>(pids.length);
                    final int mPid = android.os.Process.myPid();
                    for (final int pid : pids) {
                        if (pid == mPid) continue;  // Never get ourselves killed
                        kill_commands.add("kill -9 " + pid);
                    }
                    RootShell.execCommands("su", kill_commands.toArray(new String[0]));
                }
            }
        }
        // Holds the packages found still not stopped, so an empty list means every resolvable
        // package that remained in the list was stopped.
        return suspended;
    }

    /** Moves the packages into the restricted standby bucket, @return those without URI fragment which are still not inactive */
    public static List<Uri> restrictStandbyBucket(final Context context, final List<Uri> packages) {
        // Packages matching PowerManagerPredicate are dropped from the caller's own list; with no
        // PowerManager, nothing is dropped.
        final PowerManager pwr_mgr = context.getSystemService(PowerManager.class);
        if (pwr_mgr != null) packages.removeIf(new PowerManagerPredicate(pwr_mgr, 0));
        // If every package was dropped, an immutable empty list returns before any command is
        // sent.
        if (packages.isEmpty()) return Collections.emptyList();

        // One argument array per package: user 0 and com.example.app give set-standby-bucket
        // --user 0 com.example.app restricted, and all arrays go out in one runBatch.
        final ArrayList<String[]> batch_commands = new ArrayList<>();
        for (final Uri pkg : packages) {
            final String user = Integer.toString(PackageUris.getUserId(pkg));
            PackageUris.validate(pkg);
            batch_commands.add(new String[] {"set-standby-bucket", "--user", user, pkg.getSchemeSpecificPart(), "restricted"});
        }
        // A RemoteException from the batch is swallowed, and the inactive check below still runs.
        try {
            new PopupHolder("activity").runBatch(batch_commands);
        } catch (final RemoteException e) {
            packages.size();
            Objects.toString(packages.get(0));
        }

        final ArrayList<Uri> suspended = new ArrayList<>();
        for (final Uri pkg : packages) {
            // Only fragment-free URIs are checked and can be returned; isInactive is asked about
            // the package name alone, with no user.
            if (! PackageUris.hasNoFragment(pkg)) continue;
            PackageUris.validate(pkg);
            final String package_name = pkg.getSchemeSpecificPart();
            if (! isInactive(context, package_name)) suspended.add(pkg);
            else pkg.toString();
        }
        return suspended;
    }

    public static boolean isInactive(final Context context, final String package_name) {
        final UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // A missing UsageStatsManager counts as active.
        return usm != null && usm.isAppInactive(package_name);
    }

    public static boolean isHibernating(final ApplicationInfo app) {
        // Android sets the stopped flag on a force stop and clears it once the app runs again, so
        // it serves as the hibernation marker.
        return (app.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    }

    public static boolean isHibernationEnabled(final Context context, final String packageName) {
        try {
            final ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);
            // A disabled package, or a name PackageManager does not know, gives false even if the
            // stopped flag is set.
            return app.enabled && isHibernating(app);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void readUsageStats(final SparseArray stats) {
        try {
            // Dumps the usagestats service with no arguments and a 1000 ms timeout into a parser
            // that fills the given SparseArray; a false result becomes an IOException, and every
            // Throwable is rethrown unchanged through sneakyThrow.
            final ServiceDumper dumper = new ServiceDumper("usagestats", new String[0]);
            dumper.timeout = 1000L;
            final UsageStatsDumpParser parser = new UsageStatsDumpParser();
            parser.stats = stats;
            parser.position = -1;
            if (! dumper.dump(parser)) throw new IOException("Unknown error reading usage stats");
        } catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Sends the broadcast via "am broadcast" in shell, if any receiver is registered for it. */
    public static void sendBroadcastViaShell(final Context context, final Intent intent) {
        // Returns early, running no shell command, when PackageManager resolves no receiver for
        // the intent.
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) return;
        // Each field of the copy is turned into an am option and then cleared on the copy, with
        // categories removed through the iterator, so only extras and the package are left
        // afterwards.
        final Intent copy = new Intent(intent);
        final StringBuilder command = new StringBuilder(120);
        command.append("am broadcast");
        if (copy.getAction() != null) command.append(" -a ").append(copy.getAction());
        if (copy.getData() != null) command.append(" -d ").append(copy.getData());
        if (copy.getType() != null) command.append(" -t ").append(copy.getType());
        if (copy.getComponent() != null) command.append(" -n ").append(copy.getComponent().flattenToShortString());
        if (copy.getFlags() != 0) command.append(" -f ").append(copy.getFlags());
        if (copy.getCategories() != null) {
            final Iterator<String> iterator = copy.getCategories().iterator();
            while (iterator.hasNext()) {
                command.append(" -c ").append(iterator.next());
                iterator.remove();
            }
        }
        // Clearing these stops toUri below from encoding them a second time.
        copy.setAction(null).setDataAndType(null, null).setComponent(null).setFlags(0);
        command.append(" --user current");
        if (copy.getPackage() != null) {
            command.append(" -p ").append(copy.getPackage());
            copy.setPackage(null);
        }
        // The stripped copy encodes only what is left, mainly extras; a bare "intent:" means
        // nothing remains, so nothing is appended.
        final String extras = copy.toUri(Intent.URI_INTENT_SCHEME);
        if (! "intent:".equals(extras)) command.append(' ').append(extras);
        try {
            // Waits at most 3 seconds for the task; a timeout or any other failure is ignored and
            // no result is checked.
            new ShellCommandTask(command.toString()).execute(new Void[0]).get(3L, TimeUnit.SECONDS);
        } catch (final Exception ignored) {}
    }

    /**
     * Each step runs only while the target still needs it; returns are placed so that the
     * APP_WAKEUP broadcast at the end is sent only when the broadcast path clears the stopped
     * flag.
     */
    public static void wakeup(final Context context, final Uri uri, final boolean forced, final String caller) throws PackageManager.NameNotFoundException {
        final String target_package = PackageUris.getPackageName(uri);
        final int user = PackageUris.getUserId(uri);
        // With shallow hibernation on, a non-forced call returns at once, while a forced one
        // clears the inactive state when the target is another user or is currently inactive.
        if (isShallowHibernationEnabled(context)) {
            if (! forced) return;
            if (UserHandles.MY_USER_ID != user || isInactive(context, target_package)) {
                // User 10 and com.example.app give "am set-inactive --user 10 com.example.app
                // false"; Locale.US keeps the number in ASCII digits.
                final String command = String.format(Locale.US, "am set-inactive --user %d %s false", user, target_package);
                if (Capacity.isSupported()) new PopupHolder("activity").run("set-inactive", "--user", String.valueOf(user), target_package, "false");
                else {
                    final CommandRunnable task = new CommandRunnable(0, command);
                    // On the main thread the shell command is handed to AsyncTask's executor so it
                    // does not block there; on other threads it runs inline.
                    if (Thread.currentThread() == GreenifyApplication.mainThread) AsyncTask.execute(task);
                    else task.run();
                }
            }
        }

        // A clear FLAG_INSTALLED means the package is not installed for this user; a non-forced
        // call stops here, and a forced one sends the unfreeze intent, telling dispatchIntent
        // whether the URI has a fragment.
        final LazyAppInfo target = new LazyAppInfo(context, target_package);
        if ((target.get().flags & ApplicationInfo.FLAG_INSTALLED) == 0) {
            if (! forced) {
                IslandHelper.isProfileOwner(context);
                return;
            }
            final String package_name = PackageUris.getPackageName(uri);
            final Intent unfreeze = new Intent("com.rennotix.island.action.UNFREEZE").setData(Uri.fromParts("package", package_name, null));
            IslandHelper.dispatchIntent(context, ! PackageUris.hasNoFragment(uri), unfreeze);
        }

        // A forced wakeup of a package that is not stopped has nothing more to do.
        if (forced && ! isHibernating(target.get())) return;

        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcasts below reach a stopped package, which
        // by default receives none.
        final Intent intent = new Intent().setPackage(target_package).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(target_package);
        // With a launcher activity the app is started on an 800x600, 160 dpi virtual display with
        // no surface, and that display is released on every return path of this branch.
        if (launchIntent != null) {
            DisplayManager m = context.getSystemService(DisplayManager.class);
            VirtualDisplay v = m.createVirtualDisplay("App Wakeup Display", 800, 600, 160, null, 256);
            int id = v.getDisplay().getDisplayId();
            ComponentName c = Objects.requireNonNull(launchIntent.getComponent());
            // Produces, for example, "start-activity --display 5 -a android.intent.action.MAIN -c
            // android.intent.category.LAUNCHER com.example/.Main".
            final String command = "start-activity --display " + id + " -a android.intent.action.MAIN -c android.intent.category.LAUNCHER " + c.flattenToShortString();
            // When Capacity is supported, the command goes to PopupHolder for the activity
            // service, and a RemoteException ends the wakeup quietly with no fallback to
            // startActivity.
            if (Capacity.isSupported()) {
                try {
                    PopupHolder binder = null;
                    if (Capacity.isSupported()) binder = new PopupHolder("activity");
                    final String[] args = {command};
                    if (binder != null) {
                        PopupHolder.execute(binder, args);
                    } else {
                        RootShell.runRootCommands("cmd activity " + PopupHolder.joinArgs(args));
                    }
                    v.release();
                    return;
                } catch (RemoteException e) {
                    v.release();
                    return;
                }
            }
            // Starts the launch intent in a new task on the virtual display; on this path the
            // stopped flag is not rechecked and no APP_WAKEUP broadcast is sent.
            context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    ActivityOptions.makeBasic().setLaunchDisplayId(id).toBundle());
            v.release();
            return;
        }

        // With no launcher activity, boot broadcasts go out through the shell; the same intent
        // keeps its package and stopped-packages flag, and only its action changes between calls.
        sendBroadcastViaShell(context, intent.setAction(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        sendBroadcastViaShell(context, intent.setAction(Intent.ACTION_BOOT_COMPLETED));

        // registerReceiver with a null receiver returns the last sticky connectivity broadcast
        // without registering anything; that intent is resent to the target, and user present
        // follows only if the package is still stopped.
        if (isHibernating(target.get())) {
            final Intent connected = context.registerReceiver(null, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            if (connected != null) {
                sendBroadcastViaShell(context, connected.setPackage(target_package).addFlags(intent.getFlags()));
                if (isHibernating(target.get())) sendBroadcastViaShell(context, intent.setAction(Intent.ACTION_USER_PRESENT));
            }
        }

        // Still stopped after all broadcasts: logs wakeup_failure with the last action tried,
        // which is BOOT_COMPLETED when no sticky connectivity intent existed, and returns without
        // announcing success.
        if (isHibernating(target.get())) {
            final String action = intent.getAction();
            if (action != null) {
                final EventLogger logger = (EventLogger) LoggerProvider.getLogger();
                logger.getClass();
                final EventBuilder event = new EventBuilder(logger, "wakeup_failure");
                event.put("item_id", target_package);
                event.put("action", action);
                event.send();
            }
            return;
        }

        // Announces success to this app with Binder's calling pid and uid, which are this
        // process's own ids outside a binder call, and with the caller passed in as waker.
        context.sendBroadcast(new Intent("com.rennotix.greenify.action.APP_WAKEUP").putExtra("type", "direct").setPackage("com.rennotix.greenify")
                .putExtra("pid", Binder.getCallingPid()).putExtra("uid", Binder.getCallingUid())
                .putExtra("package", target_package).putExtra("waker", caller));
    }

    /** Rethrows the given throwable unchanged, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception passes the compiler without being
        // wrapped; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
