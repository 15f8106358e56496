/*
 * Shows a sticky-header list of app entries and lets the user check rows, hide them, and undo the
 * hide from a snackbar. onActivityCreated builds the adapter, the hidden-items store, the app
 * loader and the preference store. The lifecycle runs it before onResume, which calls
 * loadInstalledApps at most once every three seconds. loadInstalledApps resets the adapter to a
 * single show-all placeholder, rebuilds the home and receiver package sets, attaches loader
 * callbacks and starts two InitialBroadcastTask runs. The number of checked rows decides whether
 * the floating button shows, what the toolbar subtitle says and whether the hide menu item is
 * visible.
 */
package unnamed;

import android.app.ActionBar;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rennotix.greenify.R;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Handles item clicks itself, so each tap can refresh the floating button, subtitle and options
 * menu from the current checked count.
 */
public class AppAnalyzerFragment extends StickyListFragment implements AdapterView.OnItemClickListener {

	public AppAnalyzerFragment() { super(); }

	@Override public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.app_analyzer, container, false);
	}

	@Override public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.analyzer_actions, menu);
	}

	@Override public final void onDestroy() {
		super.onDestroy();
		// The loader is created and started in onActivityCreated, and it is closed here on destroy
		// rather than when the view is torn down.
		loader.close();
	}

	@Override public final void onDestroyView() {
		// Drops the view reference; onItemClick checks fab for null before using it.
		fab = null;
		super.onDestroyView();
	}

	@Override public final boolean onOptionsItemSelected(final MenuItem item) {
		final HostActivity activity = requireActivity();
		switch (item.getItemId()) {

		case R.id.action_unhide_all:
			// The new state is the opposite of the item's current checkmark. refreshUi then
			// invalidates the menu, so onPrepareOptionsMenu re-checks the item from showAllApps.
			showAllApps = ! item.isChecked();
			loadInstalledApps();
			refreshUi();
			return true;
		case R.id.action_hide:
			// getCheckedItems returns the rows in descending position order.
			final List<AppEntry> items = getCheckedItems();
			// Gathers the store's entries whose values are sets, keyed by parsed package Uri,
			// before any tags are added below; the map is handed to UndoAction. Entries with
			// non-set values are skipped.
			final Map map = ((Prefs) ((PopupHolder) hiddenItemsStore.primary).store).delegate.getAll();

			final HashMap copied = new HashMap(map.size());
			for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
				if (entry.getValue() instanceof Set) {
					copied.put(PackageUris.parsePackageUri((String) entry.getKey()), (Set) entry.getValue());
				}
			}

			final AnalyzerAdapter a = (AnalyzerAdapter) listAdapter;
			// Stops each remove from refreshing the list; a single notifyDataSetChanged follows
			// the loop.
			a.setNotifyOnChange(false);
			for (final AppEntry item_ : items) {
				try {
					// Entries in section kind 3 or above are never hidden; the show-all
					// placeholder uses kind 3.
					if (item_.section.kind >= 3) continue;
					final EventEntry details = (EventEntry) item_.details;
					final String category = EventEntry.typeName(details.kind);
					final Uri uri = item_.uri;
					// An entry's actions become its tags when there are any; otherwise its
					// category name is the single tag.
					if (! details.actions.isEmpty()) hiddenItemsStore.addTags(uri, details.actions);
					else hiddenItemsStore.addTag(uri, category);
					final EventLogger logger = (EventLogger) LoggerProvider.get();
					final EventBuilder event = new EventBuilder(logger, "analyzer_ignore");
					event.put("item_id", PackageUris.getPackageName(uri));
					event.put("item_category", category);
					event.log();
					// Backup is flagged once for every item hidden, not once per batch.
					BackupManager.dataChanged(activity.getPackageName());
					a.remove(item_);
				} catch (final RuntimeException ignored) {}
			}
			a.notifyDataSetChanged();
			refreshUi();
			if (fragmentView != null) {
				final AppSnackbar bar = Snackbars.make(fragmentView, getString(R.string.toast_apps_hidden));
				bar.setAction(bar.context.getText(R.string.toast_action_undo), new UndoAction(0, this, copied));
				bar.show();
			}
			return true;
		case android.R.id.home:
			final androidx.fragment.app.FragmentManager fragments = activity.getSupportFragmentManager();
			fragments.enqueueAction(new PopBackStackAction(fragments, -1, 0), false);
			return true;
		}
		return false;
	}

	@Override public final void onStop() {
		if (appsTask != null) appsTask.cancel(false);
		if (systemTask != null) systemTask.cancel(false);
		if (backgroundTask != null) backgroundTask.cancel(false);
		refreshUi();
		super.onStop();
	}

	@Override public final void onPrepareOptionsMenu(final Menu menu) {
		// The hide action is offered only while at least one row is checked.
		final boolean hasChecked = getListView().getCheckedItemCount() > 0;
		menu.findItem(R.id.action_hide).setVisible(hasChecked);
		menu.findItem(R.id.action_unhide_all).setChecked(showAllApps);
	}

	@Override public final void onResume() {
		super.onResume();
		final long last = System.currentTimeMillis();
		// lastResumeTime starts at 0, so the first resume always loads. It changes only when a
		// load runs, so a load at t=10000 skips a resume at 12500 (2500 ms elapsed) but reloads at
		// 13500.
		if (last - lastResumeTime > 3000) {					// Reload at most once every 3 seconds.
			loadInstalledApps();
			updateSubtitle();
			lastResumeTime = last;
		}
	}

	@Override public final void onViewCreated(final View view) {
		ensureList();
		final StickyListHeadersListView list = getListView();
		list.setOnItemClickListener(this);
		list.setAreHeadersSticky(false);
		fab = view.findViewById(R.id.fab);
		fab.setOnClickListener(new AnalyzerClickListener(this, 0));

		// The button starts hidden; onItemClick shows it once a row is checked.
		fab.hide(true);
		final SwipeRefreshLayout refresh_view = view.findViewById(R.id.swipe_refresh);
		refresh_view.setOnRefreshListener(new AnalyzerRefreshListener(this, 0));
		refreshHelper = new TypeRef(refresh_view);
		getListView().getViewTreeObserver().addOnPreDrawListener(new AnalyzerPreDrawListener(this, 0));
	}

	/**
	 * The activity null check comes first because updateSubtitle dereferences getActivity(). When
	 * detached, the method returns after clearing choices, before touching the menu or the button.
	 */
	public final void refreshUi() {
		final HostActivity activity = getActivity();
		if (activity == null) return;
		getListView().clearChoices();
		updateSubtitle();
		if (! isAdded()) return;
		activity.invalidateOptionsMenu();
		fab.hide();
	}

	public final StickyListHeadersListView getListView() {
		ensureList();
		return (StickyListHeadersListView) listView;
	}

	/**
	 * SparseBooleanArray keys are ascending positions, and entries set to false are rows that were
	 * unchecked. Inserting each item at index 0 reverses the order: with positions 2 and 5
	 * checked, the result is [item5, item2].
	 */
	public final List<AppEntry> getCheckedItems() {
		final SparseBooleanArray ids = getListView().getCheckedItemPositions();
		// The empty list returned when no positions are recorded is immutable.
		if (0 == ids.size()) return Collections.emptyList();
		final List<AppEntry> selected = new ArrayList<>(ids.size());
		final ArrayAdapter adapter = (AnalyzerAdapter) listAdapter;
		for (int i = 0; i < ids.size(); ++i) {
			if (! ids.valueAt(i)) continue;
			try { selected.add(0, (AppEntry) adapter.getItem(ids.keyAt(i))); } catch (final RuntimeException ignored) {}	// Avoid unexpected exception.
		}
		return selected;
	}

	public final void loadInstalledApps() {
		final HostActivity activity = getActivity();
		// Silently does nothing while the fragment is not attached.
		if (activity == null || ! isAdded()) return;
		final boolean show_all = ! showAllApps;
		final AnalyzerAdapter adapter = this.adapter;
		adapter.setNotifyOnChange(false);
		adapter.clear();
		// The placeholder is built from an empty package name. onItemClick recognises it by that
		// empty scheme-specific part at the last position.
		adapter.add(new AppEntry(new SectionHeader(3, R.string.section_all_apps, null), PackageUris.buildPackageUri(""), getString(R.string.placeholder_show_all)));
		// Notifies at once, so the list shows only the placeholder until results arrive.
		adapter.notifyDataSetChanged();

		// Both sets are rebuilt from scratch on every load.
		ignoredPackages.clear();
		((HashSet) hiddenItemsStore.secondary).clear();

		final PackageManager pm = activity.getPackageManager();
		// The package of the activity resolving the home intent goes into the store's secondary
		// set; when nothing resolves, nothing is added.
		final ComponentName home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).resolveActivity(pm);
		if (home != null) {
			Uri uri = PackageUris.buildPackageUri(home.getPackageName());
			((HashSet) hiddenItemsStore.secondary).add(uri);
		}
		
		final HashSet<String> receiver_pkgs = receiverPackages;
		receiver_pkgs.clear();
		// Collects the package of every receiver declared for this RECEIVE action, replacing the
		// previous load's contents.
		final List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent("com.google.android.c2dm.intent.RECEIVE"), 0);
		for (final ResolveInfo receiver : receivers) receiver_pkgs.add(receiver.activityInfo.packageName);

		final ViewModelHolder modelStore = activity.getViewModelStore();
		final LoaderStore loaderStore = (LoaderStore) new ModelProvider(modelStore, LoaderStore.FACTORY).get(LoaderStore.class);
		final LoaderLink callbacks = new LoaderLink(this, activity, show_all);
		// Re-entering while a loader is being created, or calling from any thread other than main,
		// throws before any state changes.
		if (loaderStore.creatingLoader) throw new IllegalStateException("Called while creating a loader");
		if (Looper.getMainLooper() != Looper.myLooper()) throw new IllegalStateException("initLoader must be called on the main thread");
		final SparseArray loaders = loaderStore.loaders;
		// The entry is kept in the activity's view-model store under this id, so it is created
		// once and reused by later loads.
		LoaderEntry entry = (LoaderEntry) loaders.get(R.id.loaded_installed_apps, null);
		if (entry == null) {
			try {
				loaderStore.creatingLoader = true;
				final InstalledAppsLoader appsLoader = new InstalledAppsLoader(activity);
				if (InstalledAppsLoader.class.isMemberClass() && ! Modifier.isStatic(InstalledAppsLoader.class.getModifiers()))
					throw new IllegalArgumentException("Object returned from onCreateLoader must not be a non-static inner member class: " + appsLoader);
				entry = new LoaderEntry(appsLoader);
				loaders.put(R.id.loaded_installed_apps, entry);
			} finally {
				loaderStore.creatingLoader = false;
			}
		}
		final LoaderLink observer = new LoaderLink(entry.loader, callbacks);
		entry.observe(activity, observer);
		final LoaderLink previous = entry.observer;
		// Each call registers a fresh observer carrying the current show_all value and removes the
		// earlier one, so results reach only the latest callbacks.
		if (previous != null) entry.removeObserver(previous);
		entry.owner = activity;
		entry.observer = observer;

		systemTask = new InitialBroadcastTask(this, show_all);
		systemTask.execute();
		backgroundTask = new InitialBroadcastTask(this, show_all, 1);
		backgroundTask.execute();
	}

	public final void updateSubtitle() {
		final BaseActivity host = (BaseActivity) getActivity();
		final SupportActionBar actionBar = host.getSupportActionBar();
		if (actionBar != null) {
			final int numOfSelectedApp = getListView().getCheckedItemCount();
			// A null subtitle clears the toolbar subtitle when nothing is checked; otherwise the
			// count is formatted into the string.
			final String subtitle = numOfSelectedApp == 0 ? null : getString(R.string.app_analyzer_subtitle, numOfSelectedApp);
			final ToolbarState decor = actionBar.decorToolbar;
			decor.subtitle = subtitle;
			if ((decor.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) decor.toolbar.setSubtitle(subtitle);	// Only while the title part is displayed
		}
	}

	@Override public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// Clicks count only while the fragment is added, not hidden, attached to a window and
		// visible.
		if (isAdded() && ! isHidden() && fragmentView != null && fragmentView.getWindowToken() != null && fragmentView.getVisibility() == View.VISIBLE) {
			final ArrayAdapter adapter = (AnalyzerAdapter) listAdapter;
			if (position == adapter.getCount() - 1) {	// Show all apps.
				final AppEntry show_all_app_entry = (AppEntry) adapter.getItem(position);
				// The last row is treated as the placeholder only if its package part is empty. It
				// is unchecked and removed, then a task is started with mode 2.
				if (show_all_app_entry != null && show_all_app_entry.uri.getSchemeSpecificPart().isEmpty()) {
					getListView().setItemChecked(position, false);
					adapter.remove(show_all_app_entry);
					new InitialBroadcastTask(this, false, 2).execute();
					return;
				}
			} else {
				final AppEntry item = (AppEntry) adapter.getItem(position);
				// The hint depends on featureFlags.markOnce for key hint_sys_app_color; 33 is
				// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
				if (item != null && item.color == 0xFFFF6600 && featureFlags.markOnce("hint_sys_app_color")) {		// Color of system apps
					final SpannableStringBuilder hint = new SpannableStringBuilder().append("System apps are shown in ").append("orange", new ForegroundColorSpan(0xFFFF6600), 33);
					if (fragmentView != null) Snackbars.make(fragmentView, hint).show();
				}
			}
			final FloatingActionButton fab = this.fab;
			if (fab != null) {
				if (getListView().getCheckedItemCount() > 0) fab.show(true);
				else fab.hide(true);
			}
			updateSubtitle();
			requireActivity().invalidateOptionsMenu();
		}
	}

	@Override public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Turns on the options menu only the first time.
		if (! hasOptionsMenu) {
			hasOptionsMenu = true;
			if (isAdded() && ! isHidden()) host.activity.invalidateOptionsMenu();
		}
		final BaseActivity host = (BaseActivity) Objects.requireNonNull(getActivity());
		// Both the hide action and loadInstalledApps read this store, so it must exist before
		// either runs.
		hiddenItemsStore = new SharedHelper(host);
		final SupportActionBar actionBar = host.getSupportActionBar();
		if (actionBar != null) {
			final String title = actionBar.context.getString(R.string.app_analyzer_name);
			final ToolbarState decor = actionBar.decorToolbar;
			decor.titleSet = true;
			decor.title = title;
			if ((decor.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {		// Only while the title part is displayed
				final Toolbar toolbar = decor.toolbar;
				toolbar.setTitle(title);
				if (decor.titleSet) ViewCompatHelper.setPaneTitle(toolbar.getRootView(), title);
			}
			actionBar.setElevation(4);
		}

		final AppLoader singleLoader = new AppLoader(host);
		singleLoader.start();
		loader = singleLoader;
		// The adapter orders entries with AppItemComparator mode 0, and the same instance is kept
		// in this.adapter for loadInstalledApps.
		final AnalyzerAdapter adapter = new AnalyzerAdapter(host, new AppItemComparator(0));
		this.adapter = adapter;
		setListAdapter(adapter);
		tipIcon = DialogFactory.getDrawable(host, R.drawable.ic_tip_gcm);
		featureFlags = new PreferenceStore(host, 0);
	}

	public boolean showAllApps;
	/**
	 * Matches lines that begin with whitespace. Group 1 is the first token without '+', '*' or
	 * whitespace; the optional group 2 is the number before " wake". For "  foo 5ms running x 3
	 * wake", group 1 is "foo" and group 2 is "3".
	 */
	public final Pattern psLinePattern = Pattern.compile("^\\s+([^+\\s*]+)(?: .+ms running.+\\s([0-9]+) wake.*)?$");
	public final Pattern wakePattern = Pattern.compile("running.+\\s([0-9]+)\\s+wake");
	/**
	 * Captures the digits just before "alarms" when a non-lowercase character follows, for example
	 * "7" from " 7 alarms:".
	 */
	public final Pattern alarmsPattern = Pattern.compile("\\s([0-9]+)\\s+alarms[^a-z]");
	public final Pattern lowercasePattern = Pattern.compile("[a-z]+");

	public final HashSet ignoredPackages = new HashSet<>();
	public final HashSet<String> receiverPackages = new HashSet<>();
	public AnalyzerAdapter adapter;
	public SharedHelper hiddenItemsStore;
	public FloatingActionButton fab;
	/**
	 * Wall-clock milliseconds of the last reload triggered from onResume.
	 */
	public long lastResumeTime;
	public AppLoader loader;
	public TypeRef refreshHelper;
	public AppListLoadTask appsTask;
	public InitialBroadcastTask systemTask, backgroundTask;
	public Drawable tipIcon;
	public PreferenceStore featureFlags;
}
