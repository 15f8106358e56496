/*
 * Hosts the main app list screen. On creation it sets explode transitions, starts a background
 * tasks thread and posts a first task to it, may open the new user guide on top, and adds an
 * AppListFragment unless the screen is being restored. It tracks whether the options panel is
 * open, and when it finishes after a transition it may also remove its task. The tasks thread is
 * quit in onDestroy.
 */
package com.rennotix.greenify;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.transition.Explode;
import android.view.Menu;

import com.rennotix.greenify.guide.NewUserGuideActivity;

import lib.core.hook.ActivityHook;

import unnamed.AppEnvironment;
import unnamed.AppListFragment;
import unnamed.BaseActivity;
import unnamed.FragmentTransactionRecord;
import unnamed.PreferenceStore;
import unnamed.SharedObjects;
import unnamed.TaskRunnable;

public class GreenifyActivity extends BaseActivity {

	/**
	 * Read from the preference store the first time it is needed, then cached for the rest of the
	 * process.
	 */
	public static Boolean removeTaskAllowed;

	/**
	 * Background-priority thread whose looper backs workHandler; started in onCreate and quit in
	 * onDestroy.
	 */
	public final HandlerThread tasksThread = new HandlerThread("Tasks", Process.THREAD_PRIORITY_BACKGROUND);
	public Handler workHandler;

	public boolean optionsMenuOpen;
	public boolean finishingAfterTransition;

	@Override public final void onCreate(final Bundle savedInstanceState) {
        ActivityHook.onCreate(this);
		getWindow().setEnterTransition(new Explode());
		getWindow().setExitTransition(new Explode());

		super.onCreate(savedInstanceState);
        tasksThread.start();
        // getLooper waits until the thread started just above has a looper, so the handler is
        // ready for the post that follows.
        workHandler = new Handler(tasksThread.getLooper());
        workHandler.post(new TaskRunnable(this, 11));

		// Show new user guide when needed.
		final boolean user_marked_inactivated = 20 == PreferenceManager.getDefaultSharedPreferences(this).getInt("wizardState", 0);
        final boolean system_marked_inactivated = -10 == PreferenceManager.getDefaultSharedPreferences(this).getInt("wizardState", 0);
		// A wizardState of 20 or -10 suppresses the guide; the default 0 lets it show.
		if (! user_marked_inactivated && ! system_marked_inactivated) {
			// enterpriseMode is computed once per process, from whether a specific package is
			// known even if uninstalled, and reused afterwards.
			if (AppEnvironment.enterpriseMode == null) {
				final Object lock = SharedObjects.lock;
				boolean installed = false;
				try {
					getPackageManager().getApplicationInfo("com.google.android.apps.auth.test.support", PackageManager.MATCH_UNINSTALLED_PACKAGES);
					installed = true;
				} catch (final PackageManager.NameNotFoundException ignored) {}
				AppEnvironment.enterpriseMode = installed;
			}
			if (! AppEnvironment.enterpriseMode) {
				startActivity(new Intent(this, NewUserGuideActivity.class));
				// Zero animations make the guide appear over this screen with no transition.
				overridePendingTransition(0, 0);
			}
		}

		// The list fragment is added whether or not the guide was started on top; a re-created
		// screen has it back from its saved state.
		if (savedInstanceState != null) return;
		final FragmentTransactionRecord transaction = new FragmentTransactionRecord(getFragments());
		transaction.add(android.R.id.content, new AppListFragment(), null);
		transaction.commitInternal(false);
	}

	@Override public final void onDestroy() {
		tasksThread.quit();
		super.onDestroy();
	}

	@Override public final boolean onMenuOpened(final int featureId, final Menu menu) {
		// Feature id 108 is checked both here and in onPanelClosed, which keeps optionsMenuOpen in
		// step.
		if (featureId == 108) optionsMenuOpen = true;
		return super.onMenuOpened(featureId, menu);
	}

	@Override public final void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets later getIntent calls see the newest launch data.
		setIntent(intent);
	}

	@Override public final void onPanelClosed(final int featureId, final Menu menu) {
		if (featureId == 108) optionsMenuOpen = false;
		super.onPanelClosed(featureId, menu);
	}

	@Override public final void finishAfterTransition() {
		// finish reads this flag to tell a transition-driven finish apart from a plain one.
		finishingAfterTransition = true;
		super.finishAfterTransition();
	}

	@Override public final void finish() {
		if (finishingAfterTransition) {
			if (removeTaskAllowed == null)
				removeTaskAllowed = new PreferenceStore(this, 0).isMarked("task-removed");
			// When the preference is not marked, the task is removed as well; the flag is cleared
			// first so any later finish takes the plain path, and super.finish runs in every case.
			if (! removeTaskAllowed) {
				finishingAfterTransition = false;
				finishAndRemoveTask();
			}
		}
		super.finish();
	}
}
