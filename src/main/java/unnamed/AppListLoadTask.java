package unnamed;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.UserHandle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects apps for the analyzer in the background (here: the installed apps' running services) and adds them to its list.
 * skipListed: apps already listed stay out; discardHidden: apps the user hid stay out.
 */
public class AppListLoadTask extends AsyncTask<Void, Void, HashMap<Uri, EventEntry>> {

    public AppListLoadTask(final AppAnalyzerFragment fragment, final boolean skipListed, final boolean discardHidden) {
        this.fragment = fragment;
        this.skipListed = skipListed;
        this.discardHidden = discardHidden;
    }

    /**
     * installed holds ApplicationInfo entries; with the default empty list nothing is collected.
     */
    public AppListLoadTask(final AppAnalyzerFragment fragment, final boolean skipListed, final boolean discardHidden, final List installed) {
        this(fragment, skipListed, discardHidden);
        this.installed = installed;
    }

    @Override protected final HashMap<Uri, EventEntry> doInBackground(final Void... params) {
        final HashMap<Uri, EventEntry> map = new HashMap<>();
        collectEntries(map);
        return map;
    }

    public void collectEntries(final HashMap<Uri, EventEntry> map) {
        final HostActivity activity = fragment.getActivity();
        // With the fragment detached, nothing is collected and an empty map is posted.
        if (activity == null) return;
        final Set<String> packages = new HashSet<>();
        // Disabled apps are left out, so their services are ignored.
        for (final Object app : installed) if (((ApplicationInfo) app).enabled) packages.add(((ApplicationInfo) app).packageName);
        final ActivityManager am = (ActivityManager) activity.getSystemService("activity");
        // MAX_VALUE asks for every running service; newer platforms may return only this app's
        // own.
        for (final ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
            final String pkg = service.service.getPackageName();
            if (! packages.contains(pkg)) continue;
            // One URI per package and user, so the same app running in two profiles gives two
            // rows.
            final Uri uri = PackageUris.buildPackageUriForUser(pkg, UserHandle.getUserHandleForUid(service.uid));
            // Several services of one package share one entry; the first one wins.
            if (! map.containsKey(uri)) map.put(uri, new EventEntry(1));
        }
    }

    @Override protected final void onPostExecute(final HashMap<Uri, EventEntry> map) {
        final HostActivity activity = fragment.getActivity();
        // isAdded is checked too, since the activity can remain after the fragment is removed.
        if (activity != null && fragment.isAdded()) {
            final PackageManager pm = activity.getPackageManager();
            final PopupHolder hidden = (PopupHolder) fragment.hiddenItemsStore.primary;
            final AnalyzerAdapter adapter = fragment.adapter;
            // Notifications stay off during the loop, so the list changes once, after sorting.
            adapter.setNotifyOnChange(false);
            for (final Map.Entry<Uri, EventEntry> item : map.entrySet()) {
                final Uri uri = item.getKey();
                final EventEntry entry = item.getValue();
                final String pkg = PackageUris.getPackageName(uri);
                // An app is hidden either by its URI or by its package name in every user.
                if (((HashSet) fragment.hiddenItemsStore.secondary).contains(uri) || ((List) hidden.packages).contains(pkg)) continue;
                if (skipListed && fragment.ignoredPackages.contains(uri)) continue;
                if (discardHidden) {
                    final Set<String> tags = ((Prefs) hidden.store).getStringSet(PackageUris.getPackageNameWithSerial(uri), null);
                    // A stored tag hides the row if it names the entry's type or any of its
                    // actions.
                    if (tags != null && (tags.contains(EventEntry.typeName(entry.kind)) || ! Collections.disjoint(tags, entry.actions))) continue;
                }
                final ApplicationInfo app;
                // Apps uninstalled since they were collected are skipped.
                try { app = pm.getApplicationInfo(pkg, 0); } catch (final PackageManager.NameNotFoundException e) { continue; }
                final AppEntry row = new AppEntry(adapter.sectionOf(entry.kind), uri, String.valueOf(entry.label != null ? entry.label : app.loadLabel(pm)));
                row.details = entry;
                if (entry.title != null) row.addNote(entry.title);
                // System apps get an orange label.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) row.color = 0xFFFF6600;
                if (fragment.receiverPackages.contains(pkg)) row.actionIcon = fragment.tipIcon;
                // Recorded so a later load with skipListed leaves this app out.
                fragment.ignoredPackages.add(uri);
                adapter.add(row);
            }
            adapter.sort(adapter.comparator);
            adapter.notifyDataSetChanged();
        }
        // Shares onCancelled so the refresh indicator also ends after a successful load.
        onCancelled(map);
    }

    /** Ends the refresh indicator once no other load is running. */
    @Override protected final void onCancelled(final HashMap<Uri, EventEntry> map) {
        // This task is excluded because its status is not FINISHED yet while onPostExecute runs.
        if (fragment.refreshHelper != null && ! isLoading(fragment, this)) ((SwipeRefreshLayout) fragment.refreshHelper.target).setRefreshing(false);
    }

    /** Whether a load of the analyzer other than except is still running. */
    public static boolean isLoading(final AppAnalyzerFragment fragment, final AsyncTask except) {
        for (final AsyncTask task : new AsyncTask[] { fragment.appsTask, fragment.systemTask, fragment.backgroundTask })
            if (task != null && task != except && task.getStatus() != Status.FINISHED && ! task.isCancelled()) return true;
        return false;
    }

    public final AppAnalyzerFragment fragment;
    public final boolean skipListed, discardHidden;
    public List installed = Collections.emptyList();
}
