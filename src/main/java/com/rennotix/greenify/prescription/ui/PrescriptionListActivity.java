/*
 * Shows stored prescriptions, scoped to one collection when the intent carries a non-zero
 * "collection.id" that resolves to a MultiItemEntry. onCreate builds a ComponentRuleManager, sets
 * the collection name as title, binds the layout to a PrescriptionViewModel and gives it a
 * SyncWorker anchored on the root view. Across the lifecycle, onStart refreshes the view model,
 * onStop clears its callback listener, and onDestroy shuts down the worker's executor. The sync
 * action loads the stored records, filters them and maps each to a future. Those futures are
 * combined into one batch that a BatchCombiner starts, with a SyncAction attached.
 */
package com.rennotix.greenify.prescription.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;

import com.rennotix.greenify.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.ArrayImmutableList;
import unnamed.BaseActivity;
import unnamed.BaseRecord;
import unnamed.BatchCombiner;
import unnamed.BatchFuture;
import unnamed.Bindings;
import unnamed.CombinerTask;
import unnamed.ComponentRuleManager;
import unnamed.FeatureFilter;
import unnamed.FutureHelper;
import unnamed.ImmutableList;
import unnamed.IndexedListIterator;
import unnamed.ItemMapper;
import unnamed.MultiItemEntry;
import unnamed.PreferenceStore;
import unnamed.PrescriptionListBinding;
import unnamed.PrescriptionViewModel;
import unnamed.StringSetLoader;
import unnamed.SupportActionBar;
import unnamed.SyncAction;
import unnamed.SyncWorker;
import unnamed.ToolbarState;
import unnamed.ViewAnchor;
import unnamed.ViewCompatHelper;

/**
 * Prescriptions management
 */
public class PrescriptionListActivity extends BaseActivity {

	@Override public final boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result is ignored here, so creation continues even when the check fails.
		ComponentRuleManager.checkSupported(this);
		store = new ComponentRuleManager(this);

		final Intent intent = getIntent();
		if (intent != null) {
			// A missing extra reads as 0, which leaves collection null, and the view model then
			// receives null.
			final long id = intent.getLongExtra("collection.id", 0);
			if (id != 0) {
				final PreferenceStore rules = store.ruleStore;
				// A missing key gives a null set, so no record is parsed and the title stays
				// unchanged.
				final Set<String> entries = rules.prefs.getStringSet(PreferenceStore.toRxId(id), null);
				final BaseRecord record = entries != null ? rules.parseRecord(id, entries) : null;
				// Only a MultiItemEntry becomes the collection; any other record type is ignored.
				if (record instanceof MultiItemEntry) {
					collection = (MultiItemEntry) record;
					// Show the collection name as title.
					final SupportActionBar actionBar = getSupportActionBar();
					if (actionBar != null) {
						final String title = collection.name;
						final ToolbarState toolbarState = actionBar.decorToolbar;
						toolbarState.titleSet = true;
						toolbarState.title = title;
						if ((toolbarState.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
							final Toolbar toolbar = toolbarState.toolbar;
							toolbar.setTitle(title);
							// titleSet was set true just above, so in this branch the root view's
							// pane title always follows the title.
							if (toolbarState.titleSet) ViewCompatHelper.setPaneTitle(toolbar.getRootView(), title);
						}
						// OR-ing in DISPLAY_HOME_AS_UP keeps the existing options; the up arrow
						// then goes through onSupportNavigateUp, which calls onBackPressed.
						actionBar.setDisplayOptions(toolbarState.displayOptions | ActionBar.DISPLAY_HOME_AS_UP);
					}
				}
			}
		}
		final DataBinderMapperImpl mapper = Bindings.mapper;	// Triggers class initialization of Bindings
		setContentView(R.layout.prescription_list);
		final PrescriptionListBinding listBinding = binding = (PrescriptionListBinding) Bindings.bind((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0, R.layout.prescription_list);
		listBinding.setViewModel(adapter = new PrescriptionViewModel(this, store, collection));
		final PrescriptionViewModel viewModel = adapter;
		final View root = viewModel.rootView = binding.root;
		// rootView is assigned first, and the worker uses the view model's rule manager with an
		// anchor on that root.
		viewModel.syncWorker = new SyncWorker(viewModel.ruleManager, new ViewAnchor(root, null));
	}

	@Override public final boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.prescription_list_actions, menu);
		return true;
	}

	@Override public final void onDestroy() {
		final PrescriptionViewModel viewModel = adapter;
		// The executor is shut down and the reference dropped before the base teardown.
		viewModel.syncWorker.executor.shutdownNow();
		viewModel.syncWorker = null;
		super.onDestroy();
	}

	@Override public final boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.action_sync) {	// Sync
			final PrescriptionViewModel viewModel = adapter;
			final ComponentRuleManager ruleManager = store;
			// The flags are raised and the synced set cleared before any task is created, so
			// results from an earlier sync are not mixed into this one.
			viewModel.syncing.set(true);
			viewModel.loading.set(true);
			viewModel.synced.clear();
			final PreferenceStore rules = ruleManager.ruleStore;
			// Records come in orderedIds order and are loaded through StringSetLoader, and only
			// those passing FeatureFilter(14) are kept.
			final List records = (List) rules.orderedIds().mapToObj(new StringSetLoader(rules)).filter(new FeatureFilter(14)).collect(Collectors.toList());
			final HashSet handled = new HashSet<>();
			// Every ItemMapper shares one handled set, and combine folds all their futures into a
			// single BatchFuture held in a one-element array.
			final BatchFuture[] futures = { FutureHelper.combine((Iterable) records.stream().map(new ItemMapper(viewModel, handled, 0)).collect(Collectors.toList())) };
			final IndexedListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;	// Triggers class initialization of ImmutableList
			// The array is cloned, so the immutable list does not share the local array.
			final ArrayImmutableList all = ImmutableList.of(futures.clone());
			final SyncAction onSynced = new SyncAction(viewModel, 0);
			final BatchCombiner combiner = new BatchCombiner(all, false, false);
			// The CombinerTask pairing the combiner with SyncAction is assigned before start() is
			// called.
			combiner.task = new CombinerTask(combiner, onSynced);
			combiner.start();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public final boolean onPrepareOptionsMenu(final Menu menu) {
		final MenuItem sync = menu.findItem(R.id.action_sync);
		// An empty entry list hides Sync, so a sync never runs with nothing to process.
		sync.setVisible(! adapter.entries.isEmpty());
		return super.onPrepareOptionsMenu(menu);
	}

	@Override public final void onStart() {
		super.onStart();
		// The list is reloaded each time the screen becomes visible.
		adapter.refresh();
	}

	@Override public final void onStop() {
		super.onStop();
		// The listener is cleared while stopped, and the next onStart refresh reloads the list.
		adapter.callback.setListener(null);
	}

	public PrescriptionListBinding binding;
	public PrescriptionViewModel adapter;

	public MultiItemEntry collection;
	public ComponentRuleManager store;

}
