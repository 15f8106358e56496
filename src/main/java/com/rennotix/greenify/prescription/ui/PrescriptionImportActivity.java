/*
 * Handles a VIEW link to greenify.github.io whose path has exactly two segments by turning them
 * into an owner and repo key. With a key it logs an "rx_import" event and enables
 * PrescriptionListActivity, then shows a toast and finishes if a record for that key already
 * exists. Otherwise it binds the import layout to a new PrescriptionImporter and starts its task
 * right away. The importer field is what onBackPressed checks, and onStop flushes the installed
 * HTTP response cache.
 */
package com.rennotix.greenify.prescription.ui;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBinderMapperImpl;

import com.rennotix.greenify.R;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.Bindings;
import unnamed.ComponentRuleManager;
import unnamed.BindingUtils;
import unnamed.EventBuilder;
import unnamed.EventLogger;
import unnamed.LoggerProvider;
import unnamed.PrescriptionImporter;
import unnamed.RepoKey;
import unnamed.StringUtils;
import unnamed.SupportActionBar;
import unnamed.ToolbarState;

/**
 * Prescriptions import
 */
public class PrescriptionImportActivity extends BaseActivity {

	/**
	 * Back reaches the base handler only while an importer exists and its finished flag is false;
	 * when importer is null or finished is true, the press is ignored.
	 */
	@Override public final void onBackPressed() { if (importer != null && ! importer.finished) super.onBackPressed(); }

	@Override public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the check fails, creation stops before the intent is read, so no layout is set and
		// importer stays null.
		if (! ComponentRuleManager.checkSupported(this)) return;

		final Intent intent = getIntent();
		RepoKey key = null;
		ComponentRuleManager ruleManager = null;
		if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
			final Uri uri = intent.getData();
			if (uri != null && "greenify.github.io".equals(uri.getHost())) {
				final List<String> segments = uri.getPathSegments();
				// Only a path like /owner/repo yields a key; one or three segments leave key null,
				// and the activity finishes below.
				if (segments.size() == 2) {
					final String owner = segments.get(0), repo = segments.get(1);
					if (owner != null && repo != null) key = new RepoKey(owner, repo);
				}

				if (key != null) {
					final EventLogger logger = (EventLogger) LoggerProvider.get();
					final EventBuilder event = StringUtils.newBinding(logger, logger, "rx_import");
					event.addString("location", uri.toString());
					event.send();
					// The list screen is enabled before the duplicate check, so it is enabled even
					// when the already-imported branch finishes; DONT_KILL_APP keeps the process
					// running.
					getPackageManager().setComponentEnabledSetting(new ComponentName(this, PrescriptionListActivity.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
					ruleManager = new ComponentRuleManager(this);
					if (ruleManager.findRecord(key) != null) {
						Toast.makeText(this, R.string.toast_prescript_already_imported, Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
				}
			}
		}
		// Reached with a null key for non-VIEW intents, other hosts, a missing URI or a wrong
		// segment count.
		if (key == null) {
			finish();
			return;
		}

		final DataBinderMapperImpl mapper = Bindings.mapper;	// Triggers class initialization of Bindings
		setContentView(R.layout.prescription_import);

		final BindingUtils binding = Bindings.bind((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0, R.layout.prescription_import);
		// The importer is stored in the field before its task starts, so onBackPressed can see it
		// while the import runs.
		binding.setVariable(7, importer = new PrescriptionImporter(ruleManager, binding.root, key));
		importer.task.start();

		// Show the repository as subtitle.
		final SupportActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			final ToolbarState toolbarState = actionBar.decorToolbar;
			final String subtitle = key.repo;
			toolbarState.subtitle = subtitle;
			// The subtitle is always stored in the toolbar state but pushed to the toolbar only
			// when the DISPLAY_SHOW_TITLE bit is set.
			if ((toolbarState.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) toolbarState.toolbar.setSubtitle(subtitle);
		}
	}

	@Override public final void onStop() {
		super.onStop();
		final HttpResponseCache cache = HttpResponseCache.getInstalled();
		// getInstalled returns null when no cache is installed, so the flush is skipped.
		if (cache != null) cache.flush();
	}

	public PrescriptionImporter importer;
}
