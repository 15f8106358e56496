/*
 * Contextual action-mode handler for multiple selection in an AppListFragment list.
 * onItemCheckedStateChanged saves the checked entries into selectedItems and refreshes the mode.
 * onPrepareActionMode reads that saved list to decide which menu items show. onActionItemClicked
 * acts on the fragment's currently checked entries, mapping each through FeatureInfoMapper before
 * removing, hibernating or starting them. The fragment's floating button is hidden while items are
 * being checked and shown again when the mode ends.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.rennotix.greenify.R;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class AppSelectionCallback implements AbsListView.MultiChoiceModeListener {
    public final ListView listView;
    public final AppListFragment owner;
    public List selectedItems;

    public AppSelectionCallback(AppListFragment appListFragment, StickyListHeadersListView stickyListHeadersListView) {
        this.owner = appListFragment;
        this.listView = stickyListHeadersListView;
        // Starts empty so onPrepareActionMode can loop over it before any item is checked.
        this.selectedItems = Collections.EMPTY_LIST;
    }

    @Override // android.widget.AbsListView.MultiChoiceModeListener
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        AppListFragment appListFragment = this.owner;
        HostActivity context = appListFragment.getActivity();
        // A detached fragment makes the click count as handled, without acting or finishing the
        // mode.
        if (context == null) {
            return true;
        }
        // Actions read the fragment's checked entries afresh rather than the saved selectedItems.
        List checkedItems = AppListFragment.getCheckedItems(appListFragment);
        Stream map = checkedItems.stream().map(new FeatureInfoMapper(13));
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_remove) {
            appListFragment.onPackagesRemoved((Collection) map.collect(Collectors.toList()));
        } else if (itemId == R.id.action_hibernate) {
            ActivityResultHelper.hibernateApps(context, new HibernatorClient(context), (Collection) map.collect(Collectors.toList()), null, true, true, false);
        } else if (itemId == R.id.action_run) {
            // Keeps the entries FeatureFilter(6) accepts, maps each to an Intent through
            // PackageIntentMapper, drops those FeatureFilter(7) rejects, and starts them all in
            // one startActivities call.
            Stream map2 = map.filter(new FeatureFilter(6)).map(new FeatureInfoMapper(14));
            PackageManager packageManager = context.getPackageManager();
            // getClass() here acts only as a null check on the package manager before the mapper
            // captures it.
            packageManager.getClass();
            context.startActivities((Intent[]) map2.map(new PackageIntentMapper(packageManager, 1)).filter(new FeatureFilter(7)).toArray(new ArrayFactory(0)));
        } else if (itemId == R.id.menu_convention_check) {
            // The convention check acts only on a single selection; with more entries it just
            // finishes the mode.
            if (checkedItems.size() == 1) {
                AppEntry entry = (AppEntry) checkedItems.get(0);
                if (entry == null) {
                    return true;
                }
                // The list's "Hibernated" section (kind 2) is status code 6.
                int i = entry.section.kind == 2 ? 6 : entry.section.kind;
                // Statuses 6 and 5 both get the hibernated toast instead of a check, so a
                // hibernated entry (kind 2) never reaches checkConventions.
                if (i == 6 || i == 5) {
                    Toast.makeText(context, "The app is hibernated. Please launch it first and retry this check.", 0).show();
                } else {
                    try {
                        // The package name comes from the entry's URI, and checkConventions'
                        // result is passed as the third argument to DialogFactory.create.
                        final String packageName = AbstractForwarder.checkConventions(context, PackageUris.getPackageName(entry.uri));
                        DialogFactory.create(appListFragment.getActivity(), null, packageName).show();
                    } catch (PackageManager.NameNotFoundException e) {
                        // The package is no longer installed; nothing to show.
                    }
                }
            }
        } else {
            // Unknown items return false so other handlers may process them, and the mode stays
            // open.
            return false;
        }
        // Reached by every handled branch except the detached-fragment and null-entry exits;
        // finishing the mode leads to onDestroyActionMode.
        actionMode.finish();
        return true;
    }

    @Override // android.widget.AbsListView.MultiChoiceModeListener
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.main_actions_for_multiple, menu);
        MenuItem findItem = menu.findItem(R.id.menu_convention_check);
        Context context = this.owner.getActivity();
        Objects.requireNonNull(context);
        // The convention-check item starts visible only when the global development settings value
        // is exactly "1"; onPrepareActionMode later overrides this by selection size.
        findItem.setVisible("1".equals(Settings.Global.getString(context.getContentResolver(), "development_settings_enabled")));
        return true;
    }

    @Override // android.widget.AbsListView.MultiChoiceModeListener
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Shows the floating button hidden in onItemCheckedStateChanged, and posts follow-up work
        // on the list to a Handler on the current thread's looper.
        this.owner.fab.show(true);
        new Handler().post(new TaskRunner(7, this, (StickyListHeadersListView) this.listView));
    }

    @Override // android.widget.AbsListView.MultiChoiceModeListener
    public final void onItemCheckedStateChanged(ActionMode actionMode, int i, long j, boolean z) {
        AppListFragment appListFragment = this.owner;
        appListFragment.fab.hide(true);
        List checkedItems = AppListFragment.getCheckedItems(appListFragment);
        this.selectedItems = checkedItems;
        // An empty selection still updates selectedItems but skips invalidate and the title, so
        // the menu is not prepared again.
        if (checkedItems.isEmpty()) {
            return;
        }
        actionMode.invalidate();
        // The subtitle shows the count, e.g. three checked entries format the string with 3.
        actionMode.setTitle(appListFragment.getString(R.string.app_analyzer_subtitle, Integer.valueOf(this.selectedItems.size())));
    }

    @Override // android.widget.AbsListView.MultiChoiceModeListener
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Hibernate shows if at least one selected entry is outside statuses 6 and 5. For example,
        // one hibernated and one active app still show it, while two hibernated apps hide it.
        boolean anyAwake = false;
        for (AppEntry entry : (List<AppEntry>) this.selectedItems) {
            int i = entry.section.kind == 2 ? 6 : entry.section.kind;
            if (i != 6 && i != 5) {
                anyAwake = true;
            }
            PackageUris.hasNoFragment(entry.uri);
        }
        menu.findItem(R.id.action_hibernate).setVisible(anyAwake);
        // true ^ (size != 1) equals size == 1, so the convention check shows only for exactly one
        // selection.
        menu.findItem(R.id.menu_convention_check).setVisible(true ^ (this.selectedItems.size() != 1));
        return true;
    }
}
