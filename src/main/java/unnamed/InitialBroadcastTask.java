/*
 * Fills a map from URI to EventEntry for the analyzer fragment, choosing the source by mode. Mode
 * 0 parses the system alarm dump, mode 1 has the hidden-items store send a set of broadcast
 * intents, and any other value lists installed apps. Each branch first checks that the host
 * fragment still has an activity and is added; otherwise it returns with the map unchanged. The
 * two-argument constructor fixes mode 0 and passes false to the base class, while the
 * three-argument one passes true.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;

import com.rennotix.greenify.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class InitialBroadcastTask extends AppListLoadTask {

    @Override public final void collectEntries(final HashMap<Uri, EventEntry> map) {
        switch (mode) {

        // Alarms, parsed from the "alarm" dump
		case 0: {
			// Current 4-hour slot since boot, 1-based
			final long now = SystemClock.elapsedRealtime();
			// Example: 10 hours after boot, 36,000,000 ms / 1000 / 3600 / 4 = 2, plus 1 gives slot
			// 3.
			long period = now / 1000 / 3600 /4 + 1;
			final HostActivity owner = host.getActivity();
			if (owner == null || ! host.isAdded()) return;
			final UserManager um = owner.getSystemService(UserManager.class);
			final List<UserHandle> profiles = um.getUserProfiles();
            // An IOException from starting or reading the dump ends this branch quietly, keeping
            // whatever entries the parser had already added.
            try {
                final AlarmDumpParser parser = new AlarmDumpParser(this, profiles, period, map);
                // The host is checked again after the parser is built, because the fragment can
                // detach between the two reads.
                final HostActivity activity = host.getActivity();
                if (activity == null || ! host.isAdded()) return;

                // Without DUMP, the map gets no alarm entries on this run. Outside non-root mode,
                // the permission is requested through the shell instead.
                if (PermissionChecker.checkSelfPermission(activity, "android.permission.DUMP") == PackageManager.PERMISSION_GRANTED) {
                    final DumpCommand command = new DumpCommand("alarm");
                    command.timeout = 10000;
                    command.run(parser);
                } else if (! PackageChecker.isNonRootMode(activity))
                    ThemeChecks.grantPermissionViaShell(activity, "android.permission.DUMP");
            } catch (final IOException ignored) {}
			break;
		}

		case 1: {
			final HostActivity activity = host.getActivity();
			if (activity == null || ! host.isAdded()) return;
			final SharedHelper store = host.hiddenItemsStore;

			final Uri samplePackage = Uri.parse("package:x.y.z");

			// Low-end: 1 GB of memory or less (cached), or a single CPU core
			Boolean lowMemory = AppEnvironment.lowMemory;
			// The result is cached in the static AppEnvironment.lowMemory, so the memory query
			// runs once per process. Example: a totalMem of 1,073,741,824 bytes is 1024 MB, which
			// counts as low.
			if (lowMemory == null) {
				final ActivityManager am = (ActivityManager) activity.getSystemService("activity");
				final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(info);
				lowMemory = info.totalMem / 1024 / 1024 <= 1024;
				AppEnvironment.lowMemory = lowMemory;
			}
			boolean lowEnd = lowMemory;
			// Only a device with enough memory whose runtime reports one processor gets a second
			// count, taken from the CPU directories under sysfs. Any exception there, including
			// one from a null listing, falls back to the runtime count.
			if (! lowEnd && Runtime.getRuntime().availableProcessors() <= 1) {
				int cores;
				try {
					cores = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
				} catch (final Exception e) {
					cores = Runtime.getRuntime().availableProcessors();
				}
				lowEnd = cores <= 1;
			}

			// Package, media and power broadcasts are sent only on low-end devices; the
			// connectivity, Wi-Fi scan and user-present broadcasts below are sent on every device.
			if (lowEnd) {
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.PACKAGE_REMOVED").setData(samplePackage), 53,
						R.string.event_update_apps, map, null);
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.PACKAGE_REPLACED").setData(samplePackage), 51,
						R.string.event_update_apps, map, null);
				final Uri sampleMedia = Uri.fromFile(Environment.getExternalStorageDirectory());
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.UMS_CONNECTED"), 33, R.string.event_media_connect,
						map, null);
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.MEDIA_MOUNTED").setData(sampleMedia).addFlags(134217728),
						33, R.string.event_media_connect, map, null);
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.UMS_DISCONNECTED"), 32, R.string.event_media_eject,
						map, null);
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.MEDIA_REMOVED").setData(sampleMedia).addFlags(134217728),
						32, R.string.event_media_eject, map, null);
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.MEDIA_UNMOUNTED").setData(sampleMedia).addFlags(134217728),
						32, R.string.event_media_eject, map, null);
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.MEDIA_EJECT").setData(sampleMedia).addFlags(134217728),
						32, R.string.event_media_eject, map, null);
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.MEDIA_SHARED").setData(sampleMedia), 32, R.string.event_media_eject,
						map, null);
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.MEDIA_SCANNER_STARTED").setData(sampleMedia), 31, R.string.event_media_scan,
						map, null);
				store.sendBroadcasts(activity,
					new Intent("android.intent.action.MEDIA_SCANNER_FINISHED").setData(sampleMedia), 31, R.string.event_media_scan,
						map, null);

				store.sendBroadcasts(activity,
					new Intent("android.intent.action.ACTION_POWER_DISCONNECTED"), 11, R.string.event_power_disconnected,
						map, null);

				store.sendBroadcasts(activity,
					new Intent("android.intent.action.ACTION_POWER_CONNECTED"), 11, R.string.event_power_connected,
						map, null);
			}
			// This is the only call here that passes a FeatureFilter; every other call passes
			// null.
			store.sendBroadcasts(activity,
				new Intent("android.net.conn.CONNECTIVITY_CHANGE"), 2, R.string.event_connectivity_changes,
					map, new FeatureFilter(1));
			store.sendBroadcasts(activity,
				new Intent("android.net.wifi.SCAN_RESULTS"), 2, R.string.event_wifi_scan,
					map, null);
			store.sendBroadcasts(activity,
				new Intent("android.intent.action.USER_PRESENT"), 1, R.string.event_unlock_keyguard,
					map, null);
			break;
		}

		default: {
			// The local named host shadows the field, so this.host is needed for the isAdded
			// check.
			final HostActivity host = this.host.getActivity();
			if (host == null || ! this.host.isAdded()) return;
			final PackageManager pm = host.getPackageManager();

			// Installed apps
			for (final ApplicationInfo apk : pm.getInstalledApplications(0)) {
				// Disabled apps are skipped. Entries are keyed by package URI, so a later put for
				// the same URI replaces the earlier one.
				if (!apk.enabled) continue;
				final Uri uri = PackageUris.buildPackageUri(apk.packageName);
				final EventEntry entry = new EventEntry(4);
				entry.label = apk.loadLabel(pm);
				map.put(uri, entry);
			}

			// Apps in the other user profile
			final UserHandle user = IslandHelper.getOtherProfile(host);
			// With no other profile, or no launcher list for it, the map keeps only the main
			// profile's apps.
			if (user == null) return;
			final List<LauncherActivityInfo> l = ((LauncherApps) host.getSystemService("launcherapps")).getActivityList(null, user);
			if (l == null) return;
			// Each launcher activity is listed, so an app with several of them is put once per
			// activity under the same user-qualified URI, and the last put wins. Labels are loaded
			// with the main profile's PackageManager.
			for (final LauncherActivityInfo activity : l) {
				final ApplicationInfo apk = activity.getApplicationInfo();
				final Uri uri = PackageUris.buildPackageUriForUser(apk.packageName, user);
				final EventEntry entry = new EventEntry(4);
				entry.label = apk.loadLabel(pm);
				map.put(uri, entry);
			}
			break;
		}
        }
    }

    public final int mode;
    public final AppAnalyzerFragment host;

    public InitialBroadcastTask(final AppAnalyzerFragment host, final boolean need_manager) {
        super(host, false, need_manager);
        mode = 0;
        this.host = host;
    }
	
	public InitialBroadcastTask(final AppAnalyzerFragment host,
								final boolean need_manager,
								final int mode) {
		super(host, true, need_manager);
		this.mode = mode;
		this.host = host;
	}
}
