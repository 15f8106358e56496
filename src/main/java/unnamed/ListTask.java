package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.rennotix.greenify.GreenifyApplication;

/** Kind 0 loads the rows' icons off the main thread, 1 asks for usage access, 2 ends the tap-again-to-deselect window, 3 reports the list drawn. */
public final class ListTask implements Runnable {
    public ListTask(final AppListFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public void run() {
        switch (kind) {
            case 0: {
                final Activity activity = fragment.getActivity();
                final AppListAdapter adapter = fragment.adapter;
                // By the time this runs, the fragment may be detached or have no adapter yet.
                if (activity == null || adapter == null) return;
                final PackageManager pm = activity.getPackageManager();
                for (int i = 0; i < adapter.getCount(); i ++) {
                    final AppEntry entry = adapter.getItem(i);
                    // Icons already loaded are kept. A package that is gone, or a lookup that
                    // fails, leaves the icon null for a later pass.
                    if (entry.icon == null) try {
                        entry.icon = pm.getApplicationIcon(PackageUris.getPackageName(entry.uri));
                    } catch (final PackageManager.NameNotFoundException | RuntimeException ignored) {}
                }
                // The adapter is told once, on the main thread, after all the icons are in.
                GreenifyApplication.post(adapter::notifyDataSetChanged);
                return;
            }
            case 1:
                AppStateTracker.showUsageStatsSnackbar(fragment);
                return;
            case 2:
                // -1 means no row is waiting for a second tap.
                fragment.selectedPosition = -1;
                return;
            // Any kind above 2 reports the list drawn. If there is no activity, nothing is
            // reported.
            default: {
                final Activity activity = fragment.getActivity();
                if (activity != null) activity.reportFullyDrawn();
            }
        }
    }

    public final AppListFragment fragment;
    public final int kind;
}
